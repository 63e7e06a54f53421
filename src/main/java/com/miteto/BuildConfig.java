package com.miteto;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
