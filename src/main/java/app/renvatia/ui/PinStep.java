/*
 * Lists the PIN screen states: Loading, Create and Confirm for setting a new PIN, Enter for an
 * existing one, and Offline, with entries built once from values().
 */
package app.renvatia.ui;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

enum PinStep {
    /** State still loading. */
    Loading,
    /** Choose a new PIN. */
    Create,
    /** Confirm the new PIN by typing it again. */
    Confirm,
    /** Enter the existing PIN. */
    Enter,
    /** Offline. */
    Offline;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
