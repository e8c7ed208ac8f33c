package com.melranex.clipaoedeche;

public final class BuildConfig  {
  public final static boolean DEBUG = true;
}
