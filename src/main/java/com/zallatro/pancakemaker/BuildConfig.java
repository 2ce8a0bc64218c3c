package com.zallatro.pancakemaker;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
