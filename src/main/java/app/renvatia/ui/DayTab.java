/*
 * Package-private constants with Everything declared first; the entries list is built once from
 * values() at class load.
 */
package app.renvatia.ui;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

// What the Day screen shows.
enum DayTab {
    Everything,
    Shared,
    Weather,
    Market;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
