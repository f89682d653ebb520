package app.renvatia.feature.chat;

public final class R {
    private R() {}
}
