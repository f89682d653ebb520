/*
 * Traffic levels declared from lightest to heaviest, then UNKNOWN; the entries list is built once
 * at class load.
 */
package app.renvatia.travel.ui.nav;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum Traffic {
    LOW,
    MODERATE,
    HEAVY,
    UNKNOWN;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
