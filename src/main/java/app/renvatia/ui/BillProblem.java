/*
 * Kinds of problem a bill can have, as plain constants; the entries list is built once at class
 * load.
 */
package app.renvatia.ui;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum BillProblem {
    Title,
    Amounts,
    Mismatch,
    Invalid;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
