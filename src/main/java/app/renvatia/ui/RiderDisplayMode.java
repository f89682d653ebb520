/*
 * A package-private mode choice. AUTO is declared first, so it is ordinal 0 and the head of
 * getEntries.
 */
package app.renvatia.ui;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

// Rider display mode: auto, or forced day/night.
enum RiderDisplayMode {
    AUTO, DAY, NIGHT;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
