package cielo.products.repository.remote.retrofit;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "cielo.products.repository.remote.retrofit";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "0.9.0";
  // Fields from build type: release
  public static final String HOST = "http://10.10.0.183:3000";
  // Fields from product flavor: none
}
