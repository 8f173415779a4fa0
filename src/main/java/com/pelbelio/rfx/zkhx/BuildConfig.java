package com.pelbelio.rfx.zkhx;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
