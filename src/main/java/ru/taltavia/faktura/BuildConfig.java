package ru.taltavia.faktura;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "ru.taltavia.faktura";
    public static final String BUILD_TYPE = "release";
    public static final boolean IS_APPGALLERY = false;
}
