/*
 * Package-private constants for the filter, with Day first and Range last; the entries list is
 * built once at class load.
 */
package app.renvatia.ui;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

// The time slice the GPS screen is filtered to: a day, a month, a year, or a range.
enum GpsFilter {
    Day,
    Month,
    Year,
    Range;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
