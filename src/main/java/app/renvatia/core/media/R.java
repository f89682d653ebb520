package app.renvatia.core.media;

public final class R {
    private R() {
    }

    public static final class xml {
        private xml() {
        }

        public static int chat_camera_paths = 0x7f140000;
    }
}
