package com.welririx.trimphotolib;

/** The photo library module's build constants (the Android build generates this class; this build ships it). */
public final class BuildConfig {
    /** A release build. */
    public static final boolean DEBUG = false;

    private BuildConfig() {
    }
}
