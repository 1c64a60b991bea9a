package com.obbevio;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
