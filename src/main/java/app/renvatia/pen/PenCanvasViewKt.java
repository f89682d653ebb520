/*
 * Holds one shared int constant, AUTO_INK, fixed at 0.
 */
package app.renvatia.pen;

public final class PenCanvasViewKt {
    public static final int AUTO_INK = 0;
}
