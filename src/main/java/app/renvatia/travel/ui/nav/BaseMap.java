/*
 * Base-map layers for navigation; the names match MapSource's, but SATELLITE and STREETS swap
 * places, so ordinals differ.
 */
package app.renvatia.travel.ui.nav;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum BaseMap {
    DRIVE,
    STREETS,
    SATELLITE,
    OFFLINE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
