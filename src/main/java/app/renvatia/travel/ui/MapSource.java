/*
 * Base-map choices as plain constants; the entries list is made once from values() when the class
 * loads.
 */
package app.renvatia.travel.ui;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

// What is currently drawn on the map.
enum MapSource {
    DRIVE,
    SATELLITE,
    STREETS,
    OFFLINE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
