/*
 * Package-private flow steps with Loading first, at ordinal 0; the entries list is built once at
 * class load.
 */
package app.renvatia.ui;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

// Where the doorstep flow is; [Loading] until it is known.
enum DoorStep {
    Loading,
    Enter,
    Create,
    Confirm;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
