/*
 * Single no-argument callback named callProfileUpdateApi, with nothing returned.
 */
package com.LorveZa.callback;

public interface CallProfileUpdateAPIInterface {
    void callProfileUpdateApi();
}
