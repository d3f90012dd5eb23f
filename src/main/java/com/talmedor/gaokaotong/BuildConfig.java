package com.talmedor.gaokaotong;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.talmedor.gaokaotong";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "yingyongbao";
  public static final String API_HOST = "http://m.app-host.example";
  public static final int VERSION_CODE = 101;
  public static final String VERSION_NAME = "1.00.01";
}
