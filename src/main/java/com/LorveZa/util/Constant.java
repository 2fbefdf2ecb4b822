package com.LorveZa.util;

/**
 * App-wide constants.
 */
public class Constant {

    /**
     * True only in a demo build, where the profile cannot be edited.
     */
    public static final boolean IS_DUMMY_APP = false;
}
