package app.renvatia.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/** Dedup des sauvegardes photo : paires (id MediaStore, taille) déjà uploadées. */
@Dao
interface BackupSeenDao {
    /**
     * Returns 0 or 1, since the pair is the primary key.
     */
    @Query("SELECT COUNT(*) FROM backup_seen WHERE mediaId = :mediaId AND size = :size")
    suspend fun has(mediaId: Long, size: Long): Int

    /**
     * IGNORE keeps the first seenAt when a pair is recorded again.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insert(row: BackupSeen)

    @Query("SELECT COUNT(*) FROM backup_seen")
    suspend fun count(): Int

    @Query("DELETE FROM backup_seen")
    suspend fun clear()
}
