/*
 * Three mutually exclusive filters for the outgoing list, All, Pending and Accepted, with entries
 * built once from values().
 */
package app.renvatia.ui;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

/** Status filter for the outgoing list. */
enum OutFilter {
    /** No filter. */
    All,
    /** Only pending ones. */
    Pending,
    /** Only accepted ones. */
    Accepted;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
