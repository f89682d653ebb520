/*
 * Defines three sections in the order Upcoming, OnTrip, Past; getEntries returns one shared list
 * in that order, built once from values().
 */
package app.renvatia.ui;

import coil.util._Bitmaps;

import kotlin.enums.EnumEntries;

/** The trip list's sections. */
public enum TripListStatus {
    Upcoming,
    OnTrip,
    Past;

    private static final EnumEntries $ENTRIES = _Bitmaps.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
