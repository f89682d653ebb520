/*
 * Picks an accent for a section, either by cycling a fixed palette with a group index or by
 * looking up a nav drawable id. Each accent pairs two ARGB colours. The six accents are built once
 * and shared by both lookups.
 */
package app.renvatia.ui;

import androidx.compose.ui.graphics.ColorKt;

import app.renvatia.core.design.R;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class SectionAccents {

    public static final int $stable = 0;
    public static final SectionAccents INSTANCE = new SectionAccents();

    private SectionAccents() {
    }

    private static final SectionAccent blue   = new SectionAccent(ColorKt.Color(0xFF1A73E8L), ColorKt.Color(0xFF1967D2L), null);
    private static final SectionAccent red    = new SectionAccent(ColorKt.Color(0xFFD93025L), ColorKt.Color(0xFFC5221FL), null);
    private static final SectionAccent yellow = new SectionAccent(ColorKt.Color(0xFFB06000L), ColorKt.Color(0xFF8F4E00L), null);
    private static final SectionAccent green  = new SectionAccent(ColorKt.Color(0xFF188038L), ColorKt.Color(0xFF137333L), null);
    private static final SectionAccent purple = new SectionAccent(ColorKt.Color(0xFF9334E6L), ColorKt.Color(0xFF8430CEL), null);
    private static final SectionAccent teal   = new SectionAccent(ColorKt.Color(0xFF007B83L), ColorKt.Color(0xFF00737CL), null);

    /**
     * Cycles through the palette by group index.
     */
    public SectionAccent forGroup(int index) {
        // The list is rebuilt on every call. It has six entries, one per accent,
        // so the cycle length is 6.
        List palette = CollectionsKt.listOf(new SectionAccent[]{blue, red, yellow, green, purple, teal});
        // floorMod keeps any index in range, including negative ones. Index 8 gives 2 (yellow), index
        // -1 gives 5 (teal), and index 6 wraps back to blue.
        return (SectionAccent)palette.get(Math.floorMod(index, palette.size()));
    }

    public SectionAccent forMark(int mark) {
        // nav_home, nav_life, nav_more and any unmapped id all fall through to blue, the same
        // colour nav_chat gets by name.
        return
            mark == R.drawable.nav_calendar ? red
            : mark == R.drawable.nav_stories ? yellow
            : mark == R.drawable.nav_gps ? green
            : mark == R.drawable.nav_play ? purple
            : mark == R.drawable.nav_files ? teal
            : mark == R.drawable.nav_chat ? blue
            : blue;
    }
}
