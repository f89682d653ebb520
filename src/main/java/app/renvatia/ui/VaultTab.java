/*
 * The enum is package-private, so only code in app.renvatia.ui sees it; getEntries returns one list
 * of the four tabs, built from values() at load.
 */
package app.renvatia.ui;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

/** The vault's tabs — mine, what others shared with me, what I shared,
 *  and the trash. */
enum VaultTab {
    Mine,
    Incoming,
    Outgoing,
    Trash;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
