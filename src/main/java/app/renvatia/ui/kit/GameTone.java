/*
 * Defines four button tones; getEntries returns one list of them, built once from values() in
 * declaration order.
 */
package app.renvatia.ui.kit;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum GameTone {
    Plain,
    Primary,
    Danger,      // destructive
    Soft;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
