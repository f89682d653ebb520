/*
 * Three package-private tab constants with Day first; the entries list is built once at class
 * load.
 */
package app.renvatia.ui;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

// Top-level tabs on Home.
enum HomeTab {
    Day,
    Where,
    Life;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
