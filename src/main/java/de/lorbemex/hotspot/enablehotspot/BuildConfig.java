package de.lorbemex.hotspot.enablehotspot;

/**
 * Automatic generated File
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.example.hotspot.enablehotspot";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "lite";
  public static final int VERSION_CODE = 39;
  public static final String VERSION_NAME = "1.0";
}
