/*
 * Defines seven tab values from Map to Public; getEntries returns one list, built once from
 * values(), in declaration order.
 */
package app.renvatia.ui;

import kotlin.enums.EnumEntriesKt;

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

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
