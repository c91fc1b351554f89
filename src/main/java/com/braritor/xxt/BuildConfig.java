package com.braritor.xxt;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.braritor.xxt";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "youxiaoyun";
  public static final int VERSION_CODE = 7;
  public static final String VERSION_NAME = "2.3.7";
}
