package com.lantero.gameldwz.launch;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.lantero.gameldwz.vivo";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "vivo";
  public static final int VERSION_CODE = 7;
  public static final String VERSION_NAME = "1.0.7";
  public static final String CHANNEL = "小米";
  public static final boolean HAS_SERVICE_CONTACT = false;
  public static final boolean HAS_MORE_GAME = false;
}
