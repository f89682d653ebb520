/*
 * Defines four button tones; getEntries returns one list of them, built once from values() in
 * declaration order.
 */
package app.renvatia.ui.kit;

import coil.util._Bitmaps;

import kotlin.enums.EnumEntries;

public enum GameTone {
    Plain,
    Primary,
    Danger,      // destructive
    Soft;

    private static final EnumEntries $ENTRIES = _Bitmaps.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
