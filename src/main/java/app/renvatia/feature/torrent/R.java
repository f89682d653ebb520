package app.renvatia.feature.torrent;

public final class R {
    private R() {}

    public static final class style {
        private style() {}
        public static int Theme_RenvaTia_Torrent = 2131886424;
    }
}
