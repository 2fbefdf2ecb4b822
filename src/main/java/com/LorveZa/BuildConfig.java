package com.LorveZa;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
    public static final String APPLICATION_ID = "com.LorveZa";
    public static final String FLAVOR = "PROD";
    public static final String VERSION_NAME = "4.9.21";
    public static final String BASE_URL = "https://backend.example/AppService/";
    public static final int VERSION_CODE = 73;
}
