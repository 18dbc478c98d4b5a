package com.ralviria.totalvideoconverter;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.ralviria.totalvideoconverter";
}
