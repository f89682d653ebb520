/*
 * Defines three sections in the order Upcoming, OnTrip, Past; getEntries returns one shared list
 * in that order, built once from values().
 */
package app.renvatia.ui;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

/** The trip list's sections. */
public enum TripListStatus {
    Upcoming,
    OnTrip,
    Past;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
