/*
 * Lists the two tabs, Chronicles and Activity, with an entries collection built once from
 * values().
 */
package app.renvatia.ui;

import coil.util._Bitmaps;

import kotlin.enums.EnumEntries;

/** The two tabs. */
enum LifeTab {
    Chronicles,
    Activity;

    private static final EnumEntries $ENTRIES = _Bitmaps.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
