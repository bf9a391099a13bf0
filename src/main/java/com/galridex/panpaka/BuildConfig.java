package com.galridex.panpaka;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
