/*
 * The bill screen's three package-private tabs, with an entries list built once at class load.
 */
package app.renvatia.ui;

import coil.util._Bitmaps;

import kotlin.enums.EnumEntries;

enum BillTab {
    Make,
    List,
    Setting;

    private static final EnumEntries $ENTRIES = _Bitmaps.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
