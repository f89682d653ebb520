/*
 * Five package-private page constants with Home first; the entries list is built once from
 * values() at class load.
 */
package app.renvatia.ui;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

// The workout tab's pages.
enum GymPage {
    Home,
    Plan,
    Library,
    History,
    Stats;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
