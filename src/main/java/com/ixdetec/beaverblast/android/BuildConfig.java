package com.ixdetec.beaverblast.android;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
