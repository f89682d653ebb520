/*
 * Fifteen tools in a fixed order. getEntries returns them as declared, so ordinals and any list
 * built from it follow this order.
 */
package app.renvatia.ui;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum Tool {
    Payments, Expenses, Debts, Checklist, Countdown, Notes, Shared, Contacts,
    Assets, Portfolio,
    Plans, Bills, Gym,
    Cycle, Alarm;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
