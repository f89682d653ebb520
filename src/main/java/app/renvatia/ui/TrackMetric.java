/*
 * Defines two choices, Speed and Altitude; getEntries returns one list built from values() at
 * load, shared by every caller.
 */
package app.renvatia.ui;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

/** The value a track's profile line shows. */
public enum TrackMetric {
    Speed,
    Altitude;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
