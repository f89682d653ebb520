/*
 * Defines two choices, Speed and Altitude; getEntries returns one list built from values() at
 * load, shared by every caller.
 */
package app.renvatia.ui;

import coil.util._Bitmaps;

import kotlin.enums.EnumEntries;

/** The value a track's profile line shows. */
public enum TrackMetric {
    Speed,
    Altitude;

    private static final EnumEntries $ENTRIES = _Bitmaps.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
