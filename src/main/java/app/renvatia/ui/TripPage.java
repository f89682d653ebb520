/*
 * Defines seven tab values from Map to Public; getEntries returns one list, built once from
 * values(), in declaration order.
 */
package app.renvatia.ui;

import coil.util._Bitmaps;

import kotlin.enums.EnumEntries;

/** A trip tab. */
public enum TripPage {
    Map,
    Days,
    Route,
    Info,
    Costs,
    People,
    Public;

    private static final EnumEntries $ENTRIES = _Bitmaps.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
