package com.ellaza.im;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ellaza.im";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 352;
  public static final String VERSION_NAME = "3.5.2";
  public static final String UTSVersion = "30353443313830";
  public static final String OAK = "YOUR_OAK_HERE";
}
