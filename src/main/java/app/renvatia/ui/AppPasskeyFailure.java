/*
 * Reasons a passkey action can fail, ending in the catch-all Other; the entries list is built once
 * at class load.
 */
package app.renvatia.ui;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum AppPasskeyFailure {
    Wrong,
    TooMany,
    Weak,
    Offline,
    Changed,
    Other;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
