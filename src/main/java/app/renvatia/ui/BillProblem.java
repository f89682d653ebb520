/*
 * Kinds of problem a bill can have, as plain constants; the entries list is built once at class
 * load.
 */
package app.renvatia.ui;

import coil.util._Bitmaps;

import kotlin.enums.EnumEntries;

public enum BillProblem {
    Title,
    Amounts,
    Mismatch,
    Invalid;

    private static final EnumEntries $ENTRIES = _Bitmaps.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
