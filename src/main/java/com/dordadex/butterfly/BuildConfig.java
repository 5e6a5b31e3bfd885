package com.dordadex.butterfly;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.appmaker.chiwi.kwgt";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "chiwiKustom";
  public static final int VERSION_CODE = 2;
  public static final String VERSION_NAME = "1.1";
  public static final String FLAVOR_app = "chiwi";
  public static final String FLAVOR_mode = "kustom";
  public static final boolean USE_CRASHLYTICS = Boolean.parseBoolean("true");
  public static final boolean LOG = Boolean.parseBoolean("false");
  public static final String FILES_AUTHORITY = "com.appmaker.chiwi.kwgt.fileProvider";
  public static final String KUSTOM_AUTHORITY = "com.appmaker.chiwi.kwgt.kustomprovider";
}
