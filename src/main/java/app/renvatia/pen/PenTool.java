/*
 * Tools for the pen canvas; getEntries returns a list built once from values() at class load.
 */
package app.renvatia.pen;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum PenTool {
    Pen, Marker, Highlighter, Eraser, Hand;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
