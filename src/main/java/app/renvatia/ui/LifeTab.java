/*
 * Lists the two tabs, Chronicles and Activity, with an entries collection built once from
 * values().
 */
package app.renvatia.ui;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

/** The two tabs. */
enum LifeTab {
    Chronicles,
    Activity;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
