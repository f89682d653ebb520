package app.renvatia.feature.travel;

public final class R {
    private R() {}

    public static final class style {
        private style() {}
        public static int Theme_RenvaTia_Travel = 2131886425;
    }
}
