package ru.taltavia.faktura.multibank;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "ru.taltavia.faktura.vitabank";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "vitabankProd";
  public static final int VERSION_CODE = 831;
  public static final String VERSION_NAME = "4.11.0";
  public static final String FLAVOR_bank = "vitabank";
  public static final String FLAVOR_scheme = "prod";
  public static final boolean IS_APPGALLERY = false;
  public static final boolean IS_MARK = false;
  public static final String GIT_COMMIT_INFO = "";
}
