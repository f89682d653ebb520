package app.renvatia.feature.pen;

public final class R {
    private R() {}
}
