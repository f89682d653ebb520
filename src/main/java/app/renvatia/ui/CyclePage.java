/*
 * Package-private constants with Today declared first; the entries list is built once from
 * values() at class load.
 */
package app.renvatia.ui;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

// The Cycle tab's three screens.
public enum CyclePage {
    Today,
    History,
    Pill;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
