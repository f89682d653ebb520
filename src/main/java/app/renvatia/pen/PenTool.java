/*
 * Tools for the pen canvas; getEntries returns a list built once from values() at class load.
 */
package app.renvatia.pen;

import coil.util._Bitmaps;

import kotlin.enums.EnumEntries;

public enum PenTool {
    Pen, Marker, Highlighter, Eraser, Hand;

    private static final EnumEntries $ENTRIES = _Bitmaps.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
