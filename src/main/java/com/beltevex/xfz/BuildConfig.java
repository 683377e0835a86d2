package com.beltevex.xfz;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
