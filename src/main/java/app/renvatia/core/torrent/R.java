package app.renvatia.core.torrent;

public final class R {
    private R() {
    }
}
