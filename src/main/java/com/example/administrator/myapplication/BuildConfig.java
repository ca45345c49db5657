package com.example.administrator.myapplication;

/**
 * Build-specific information for this application.
 */
public final class BuildConfig {
    /**
     * Whether this is a debug build.
     */
    public static final boolean DEBUG = Boolean.parseBoolean("true");
    /**
     * The application ID.
     */
    public static final String APPLICATION_ID = "com.guoniangame.wrestle";
    /**
     * The name of the build type for this build: 'release', 'debug'.
     */
    public static final String BUILD_TYPE = "debug";
    /**
     * The name of the product flavor for this build; empty if none.
     */
    public static final String FLAVOR = "";
    /**
     * Build number, large value is the latest.
     */
    public static final int VERSION_CODE = 1000;
    /**
     * Version Name, displayed to users.
     */
    public static final String VERSION_NAME = "1000";
}
