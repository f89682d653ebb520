/*
 * Three button style variants as plain constants; the entries list is made once from values().
 */
package app.renvatia.ui;

import coil.util._Bitmaps;

import kotlin.enums.EnumEntries;

public enum BtnVariant {
    Ghost,
    Primary,
    Danger;

    private static final EnumEntries $ENTRIES = _Bitmaps.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
