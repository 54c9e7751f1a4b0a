package com.renvavik;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
