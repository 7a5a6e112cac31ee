/*
 * Fixed build constants for a release build: debugging off, the application id, an empty flavor,
 * and the version code and name.
 */
package com.lorrevel.one;

public final class AppBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.lorrevel.one";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 376;
  public static final String VERSION_NAME = "3.7.6";
}
