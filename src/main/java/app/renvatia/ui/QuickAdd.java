/*
 * Lists the six kinds of item that can be quick-added, in the fixed order that getEntries returns.
 */
package app.renvatia.ui;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum QuickAdd {
    Expense,
    Note,
    Checklist,
    Countdown,
    Plan,
    Bill;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
