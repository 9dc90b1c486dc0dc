package com.jaldetia.xhzyb;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
