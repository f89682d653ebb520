/*
 * Three theme choices. System is declared first, so it is ordinal 0 and the first of getEntries.
 */
package app.renvatia.ui;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ThemeMode {
    System, Light, Dark;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
