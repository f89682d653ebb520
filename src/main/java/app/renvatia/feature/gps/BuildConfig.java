package app.renvatia.feature.gps;

public final class BuildConfig {
    public static final String LIBRARY_PACKAGE_NAME = "app.renvatia.feature.gps";
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
    public static final boolean ALLOW_WEB_SUBSCRIPTIONS = true;
}
