package com.alvivel.axt;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.alvivel.axt.parent";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "parent";
  public static final int VERSION_CODE = 28902;
  public static final String VERSION_NAME = "2.8.11";
  public static final String H5BASE = "https://learn-h5.example";
  public static final String SPEAK_BASE = "https://assignment-ui.example";
  public static final boolean parentShowInstallGuide = true;
  public static final boolean teacherShowInstallGuide = true;
}
