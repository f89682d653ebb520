package app.renvatia.feature.more;

public final class R {
    private R() {}
}
