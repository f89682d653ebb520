/*
 * Three package-private place constants; the entries list is built once from values() at class
 * load.
 */
package app.renvatia.ui;

import coil.util._Bitmaps;

import kotlin.enums.EnumEntries;

// Where the Files browser is standing.
enum FilesPlace {
    Folder,
    Scope,
    Bin;

    private static final EnumEntries $ENTRIES = _Bitmaps.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
