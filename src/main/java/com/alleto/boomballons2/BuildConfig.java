package com.alleto.boomballons2;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
