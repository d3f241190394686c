package com.selvobex.sealspeed;

/**
 * 自动生成的
 **/
public final class BuildConfig {

    public static final boolean DEBUG = false;

    public static final String APPLICATION_ID = "com.selvobex.sealspeed";

    public static final String BUILD_TYPE = "release";

    public static final String FLAVOR = "VV";

    public static final int VERSION_CODE = 1;

    public static final String VERSION_NAME = "V1.0.1";

}
