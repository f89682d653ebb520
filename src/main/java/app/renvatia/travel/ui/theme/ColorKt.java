/*
 * Builds nine fixed colours once, in the static initializer when the class loads, and hands each
 * out through its own getter. Nothing changes them afterwards, so every call returns the same
 * value.
 */
package app.renvatia.travel.ui.theme;

// App colour palette.
public final class ColorKt {
    private static final long DarkBackground;
    private static final long DarkSurface;
    private static final long DarkSurfaceAlt;
    private static final long AccentYellow;
    private static final long AccentCyan;
    private static final long AccentViolet;
    private static final long AccentRed;
    private static final long TextPrimary;
    private static final long TextSecondary;

    static {
        // The fully qualified call is needed because this class shares the simple name ColorKt
        // with the Compose file class. Compose reads each literal as a 32-bit ARGB number.
        DarkBackground = androidx.compose.ui.graphics.ColorKt.Color(4279045389L);
        DarkSurface = androidx.compose.ui.graphics.ColorKt.Color(4280032284L);
        DarkSurfaceAlt = androidx.compose.ui.graphics.ColorKt.Color(4280624421L);
        AccentYellow = androidx.compose.ui.graphics.ColorKt.Color(4294956544L);
        AccentCyan = androidx.compose.ui.graphics.ColorKt.Color(4281716991L);
        AccentViolet = androidx.compose.ui.graphics.ColorKt.Color(4286336511L);
        AccentRed = androidx.compose.ui.graphics.ColorKt.Color(4293874512L);
        TextPrimary = androidx.compose.ui.graphics.ColorKt.Color(4293848814L);
        TextSecondary = androidx.compose.ui.graphics.ColorKt.Color(4288585374L);
    }

    /**
     * Getters return Compose's packed Color long, not the ARGB literal, so the result belongs only
     * where a Compose colour is expected.
     */
    public static final long getAccentCyan() {
        return AccentCyan;
    }

    public static final long getAccentRed() {
        return AccentRed;
    }

    public static final long getAccentViolet() {
        return AccentViolet;
    }

    public static final long getAccentYellow() {
        return AccentYellow;
    }

    public static final long getDarkBackground() {
        return DarkBackground;
    }

    public static final long getDarkSurface() {
        return DarkSurface;
    }

    public static final long getDarkSurfaceAlt() {
        return DarkSurfaceAlt;
    }

    public static final long getTextPrimary() {
        return TextPrimary;
    }

    public static final long getTextSecondary() {
        return TextSecondary;
    }
}
