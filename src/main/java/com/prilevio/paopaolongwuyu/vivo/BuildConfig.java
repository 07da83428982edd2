package com.prilevio.paopaolongwuyu.vivo;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.midelio.pplongwuyu.nearme.gamecenter";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "oppoChannel";
  public static final int VERSION_CODE = 2;
  public static final String VERSION_NAME = "1.0.1";
}
