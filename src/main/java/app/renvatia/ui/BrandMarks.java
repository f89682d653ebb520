/*
 * Reached through its single INSTANCE, the class builds three colours once when it loads and
 * returns them from plain getters.
 */
package app.renvatia.ui;

import androidx.compose.ui.graphics.ColorKt;

// The fixed brand colours of the social networks, the same in every theme.
public final class BrandMarks {
    public static final int $stable = 0;

    public static final BrandMarks INSTANCE = new BrandMarks();

    /**
     * Each field holds Compose's packed Color long made from an ARGB literal, not the literal
     * itself.
     */
    private static final long facebook = ColorKt.Color(4278740735L);

    private static final long instagram = ColorKt.Color(4293148767L);

    private static final long youtube = ColorKt.Color(4294901760L);

    private BrandMarks() {
    }

    public final long getFacebook_0d7_KjU() {
        return facebook;
    }

    public final long getInstagram_0d7_KjU() {
        return instagram;
    }

    public final long getYoutube_0d7_KjU() {
        return youtube;
    }
}
