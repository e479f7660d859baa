package com.tellaza.imouinstaller;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.tellaza.imouinstaller";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "huawei";
  public static final int VERSION_CODE = 69;
  public static final String VERSION_NAME = "3.9.0";
}
