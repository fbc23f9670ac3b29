package com.cylelia.langman;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
