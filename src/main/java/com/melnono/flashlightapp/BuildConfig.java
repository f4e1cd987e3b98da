package com.melnono.flashlightapp;

public final class BuildConfig {
 public final static boolean DEBUG = true;
}
