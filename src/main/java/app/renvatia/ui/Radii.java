/*
 * Supplies named corner shapes. Each getter picks one of seven prebuilt shapes on every call by
 * reading the current style flags, so a style change shows the next time a shape is asked for.
 */
package app.renvatia.ui;

import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.ui.graphics.Shape;

// ==============================================================
// Radii: square under Terminal, small flat corners under Flat, else soft / pill.
// ==============================================================
public final class Radii {

    public static final int $stable = 0;
    public static final Radii INSTANCE = new Radii();

    private Radii() {
    }

    /**
     * The shapes are built once at class load. square and flat stand in for every size, so under
     * those styles getSm and getXl look the same.
     */
    private static final RoundedCornerShape square  = RoundedCornerShapeKt.RoundedCornerShape_0680j_4(2);
    private static final RoundedCornerShape gSm     = RoundedCornerShapeKt.RoundedCornerShape_0680j_4(12);
    private static final RoundedCornerShape gMd     = RoundedCornerShapeKt.RoundedCornerShape_0680j_4(16);
    private static final RoundedCornerShape gLg     = RoundedCornerShapeKt.RoundedCornerShape_0680j_4(20);
    private static final RoundedCornerShape gXl     = RoundedCornerShapeKt.RoundedCornerShape_0680j_4(24);
    /**
     * gPill's 999 is far larger than the other sizes, which gives round ends on ordinary shapes.
     */
    private static final RoundedCornerShape gPill   = RoundedCornerShapeKt.RoundedCornerShape_0680j_4(999);
    private static final RoundedCornerShape flat    = RoundedCornerShapeKt.RoundedCornerShape_0680j_4(4);

    /**
     * Terminal is checked before Flat, so when both flags are set the 2 shape wins. The soft shape
     * passed in comes back only when neither flag is set; for example, getLg then gives the 20
     * shape.
     */
    private RoundedCornerShape pick(RoundedCornerShape soft) {
        return C.INSTANCE.getStyle().getTerminal() ? square
             : C.INSTANCE.getStyle().getFlat() ? flat : soft;
    }

    public RoundedCornerShape getSm() { return pick(gSm); }
    public RoundedCornerShape getMd() { return pick(gMd); }
    public RoundedCornerShape getLg() { return pick(gLg); }
    public RoundedCornerShape getXl() { return pick(gXl); }
    public RoundedCornerShape getPill() { return pick(gPill); }
    /**
     * Unlike the other getters, its soft case is the library CircleShape rather than a prebuilt
     * shape. For that reason it returns the wider Shape type.
     */
    public Shape getRound() { return C.INSTANCE.getStyle().getTerminal() ? (Shape) square : C.INSTANCE.getStyle().getFlat() ? (Shape) flat : RoundedCornerShapeKt.getCircleShape(); }
}
