/*
 * Three package-private tab constants with Day first; the entries list is built once at class
 * load.
 */
package app.renvatia.ui;

import coil.util._Bitmaps;

import kotlin.enums.EnumEntries;

// Top-level tabs on Home.
enum HomeTab {
    Day,
    Where,
    Life;

    private static final EnumEntries $ENTRIES = _Bitmaps.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
