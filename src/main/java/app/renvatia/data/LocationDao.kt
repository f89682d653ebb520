package app.renvatia.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface LocationDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(point: GpsPoint): Long

    /**
     * One owner's points, oldest first, status 0 only. incrementRetry leaves status unchanged, so
     * retried points stay pending.
     */
    @Query("SELECT * FROM gps_points WHERE status = 0 AND ownerId = :ownerId ORDER BY captured_at ASC LIMIT :limit")
    suspend fun getPending(ownerId: String, limit: Int = 1000): List<GpsPoint>

    @Query("DELETE FROM gps_points WHERE id = :id")
    suspend fun delete(id: Long)

    @Query("DELETE FROM gps_points WHERE id IN (:ids)")
    suspend fun deleteAll(ids: List<Long>)

    @Query("DELETE FROM gps_points WHERE ownerId = :ownerId")
    suspend fun dropOwner(ownerId: String)

    @Query("DELETE FROM gps_points WHERE ownerId IS NULL")
    suspend fun dropUnowned()

    @Query(
        "UPDATE gps_points SET retry_count = retry_count + 1, last_retry_at = :now " +
        "WHERE id = :id"
    )
    suspend fun incrementRetry(id: Long, now: Long)

    @Query(
        "UPDATE gps_points SET retry_count = retry_count + 1, last_retry_at = :now " +
        "WHERE id IN (:ids)"
    )
    suspend fun incrementRetryAll(ids: List<Long>, now: Long)

    /**
     * Emits again whenever gps_points changes.
     */
    @Query("SELECT COUNT(*) FROM gps_points WHERE status = 0")
    fun queueSize(): Flow<Int>
}
