package com.valrira.mtsseem;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.valrira.mtsseem";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "HuaWeiStore";
  public static final int VERSION_CODE = 8;
  public static final String VERSION_NAME = "1.0.7";
}
