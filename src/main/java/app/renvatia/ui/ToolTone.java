/*
 * Holds one shared set of packed colour values, text styles and corner shapes, built once when the
 * class loads and handed out through the getters of the single INSTANCE. Every token is static
 * final, so all callers read the same objects, and a change here reaches every surface that asks
 * for it.
 */
package app.renvatia.ui;

import androidx.compose.foundation.shape.CornerSize;
import androidx.compose.foundation.shape.CornerSizeKt;
import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontWeight;

import androidx.compose.ui.unit.TextUnitKt;

/**
 * The tool's own quiet tokens: the colours, text styles and shapes its
 * surfaces use, kept in one place so no view carries its own copy.
 */
public final class ToolTone {
    public static final int $stable = 0;
    /**
     * This is the only instance because the constructor is private, so every getter is reached
     * through INSTANCE.
     */
    public static final ToolTone INSTANCE = new ToolTone();

    /** The page ground and every sheet's canvas. */
    private static final long bg = ColorKt.Color(4294967295L);

    /** A raised tile on that ground. */
    private static final long raise = ColorKt.Color(4294111991L);

    /** Primary text. */
    private static final long ink = ColorKt.Color(4280032286L);

    /** Muted text, hints and labels. */
    private static final long muted = ColorKt.Color(4285427315L);

    /** The accent colour. */
    private static final long accent = ColorKt.Color(4278870224L);

    /** Quiet borders. */
    private static final long border = ColorKt.Color(4292467166L);

    /** Destructive moments only. */
    private static final long danger = ColorKt.Color(4291176478L);

    /** The modal scrim. */
    private static final long scrim = ColorKt.Color(3640655872L);

    /** Text on the scrim. */
    private static final long onScrim = ColorKt.Color(4294967295L);

    /** Body text. */
    private static final TextStyle text;

    /** One rung down: micro-labels and hints. */
    private static final TextStyle small;

    /** A sheet or panel heading. */
    private static final TextStyle title;

    /** A micro-label. */
    private static final TextStyle label;

    /** Capsule controls. */
    private static final RoundedCornerShape pill;

    /** Corner rungs. */
    private static final RoundedCornerShape md;
    /**
     * This is the larger of the two corner rungs; md and lg are both filled in by the static
     * block, with corner sizes 12 and 20.
     */
    private static final RoundedCornerShape lg;

    static {
        // Body text is 14 sp on a 20 sp line; no weight is given, so the default weight applies.
        text = new TextStyle(0L, TextUnitKt.getSp(14), null, null, null, 0L, 0, TextUnitKt.getSp(20), null, 16646141);
        // This is the text style one step smaller: 12 sp on a 16 sp line, again with no weight
        // given.
        small = new TextStyle(0L, TextUnitKt.getSp(12), null, null, null, 0L, 0, TextUnitKt.getSp(16), null, 16646141);
        // Headings are 18 sp on a 24 sp line and set in SemiBold.
        title = new TextStyle(0L, TextUnitKt.getSp(18), FontWeight.Companion.getSemiBold(), null, null, 0L, 0, TextUnitKt.getSp(24),
                null, 16646137);
        // This uses the same size and line height as small (12 on 16), so the SemiBold weight
        // alone sets a label apart from a hint.
        label = new TextStyle(0L, TextUnitKt.getSp(12), FontWeight.Companion.getSemiBold(), null, null, 0L, 0, TextUnitKt.getSp(16),
                null, 16646137);
        // All four corners share one 50 percent size, so each corner rounds by half the shorter
        // side; the short ends become full semicircles, giving a capsule at any width.
        CornerSize size = CornerSizeKt.CornerSize(50);
        pill = new RoundedCornerShape(size, size, size, size);
        // md and lg are plain rounded rectangles with the same radius on every corner, 12 and 20,
        // so lg is the rounder of the two.
        md = RoundedCornerShapeKt.RoundedCornerShape_0680j_4(12);
        lg = RoundedCornerShapeKt.RoundedCornerShape_0680j_4(20);
    }

    private ToolTone() {}

    /**
     * Each colour getter returns the packed long exactly as stored, so every call gives the same
     * value.
     */
    public final long getAccent_0d7_KjU() {
        return accent;
    }

    public final long getBg_0d7_KjU() {
        return bg;
    }

    public final long getBorder_0d7_KjU() {
        return border;
    }

    public final long getDanger_0d7_KjU() {
        return danger;
    }

    public final long getInk_0d7_KjU() {
        return ink;
    }

    public final TextStyle getLabel() {
        return label;
    }

    public final RoundedCornerShape getLg() {
        return lg;
    }

    public final RoundedCornerShape getMd() {
        return md;
    }

    public final long getMuted_0d7_KjU() {
        return muted;
    }

    /**
     * onScrim is built from the same number as bg, so text on the scrim matches the page ground
     * colour.
     */
    public final long getOnScrim_0d7_KjU() {
        return onScrim;
    }

    public final RoundedCornerShape getPill() {
        return pill;
    }

    public final long getRaise_0d7_KjU() {
        return raise;
    }

    public final long getScrim_0d7_KjU() {
        return scrim;
    }

    public final TextStyle getSmall() {
        return small;
    }

    public final TextStyle getText() {
        return text;
    }

    public final TextStyle getTitle() {
        return title;
    }
}
