package com.dalsania.test;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  /** Whether the library is built for testing or not. */
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  /** The library package name. */
  public static final String LIBRARY_PACKAGE_NAME = "com.dalsania.test";
  /** The build type. */
  public static final String BUILD_TYPE = "debug";
}
