package app.renvatia.feature.play;

public final class BuildConfig {
    public static final String LIBRARY_PACKAGE_NAME = "app.renvatia.feature.play";
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
    public static final boolean ALLOW_ADULT_EARN = true;
    public static final boolean ALLOW_WEB_SUBSCRIPTIONS = true;
}
