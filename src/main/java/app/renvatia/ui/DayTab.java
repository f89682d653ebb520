/*
 * Package-private constants with Everything declared first; the entries list is built once from
 * values() at class load.
 */
package app.renvatia.ui;

import coil.util._Bitmaps;

import kotlin.enums.EnumEntries;

// What the Day screen shows.
enum DayTab {
    Everything,
    Shared,
    Weather,
    Market;

    private static final EnumEntries $ENTRIES = _Bitmaps.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
