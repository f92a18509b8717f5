package com.melnevan.software.suqian;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
