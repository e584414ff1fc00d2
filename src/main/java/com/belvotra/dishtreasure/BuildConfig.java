package com.belvotra.dishtreasure;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.belvotra.dishtreasure";
    public static final String BUILD_TYPE = "release";
    public static final String VERSION_NAME = "2.3.6";
    public static final boolean LOG_DEBUG = false;

    public static final boolean DEBUG = false;
    public static final String FLAVOR = "baidu";
    public static final int VERSION_CODE = 31;
}
