package com.galnotor.siminfo;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
