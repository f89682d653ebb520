/*
 * Four package-private pane constants with Drive first; the entries list is made once from
 * values() at class load.
 */
package app.renvatia.ui;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

// The panes of the Files screen.
enum FilesPane {
    Drive,
    Photos,
    Albums,
    Footage;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
