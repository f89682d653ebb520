/*
 * Declares coroutine-style access to backup_seen records: a match count for a media id and size,
 * an insert that keeps existing rows, a total count, and a full clear.
 */
package app.renvatia.data;

import kotlin.coroutines.Continuation;

public interface BackupSeenDao {

    /**
     * Counts the rows matching this (mediaId, size) pair; the result is 0 when the media has not been recorded.
     */
    Object has(long mediaId, long size, Continuation continuation);

    // INSERT OR IGNORE: a row that is already present is left unchanged.
    Object insert(BackupSeen row, Continuation continuation);

    /**
     * Total recorded rows.
     */
    Object count(Continuation continuation);

    // Deletes all rows.
    Object clear(Continuation continuation);
}
