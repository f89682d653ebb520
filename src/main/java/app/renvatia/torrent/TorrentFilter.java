/*
 * Filter choices for the torrent list; getEntries returns a list built once from values().
 */
package app.renvatia.torrent;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

/** 列表过滤态 */
public enum TorrentFilter {
    ALL, DOWNLOADING, READY, WATCHED, SAVED;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
