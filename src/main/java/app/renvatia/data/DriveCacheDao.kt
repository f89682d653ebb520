package app.renvatia.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface DriveCacheDao {
    /**
     * Backquotes stop the column name key being read as an SQL keyword.
     */
    @Query("SELECT * FROM drive_cache WHERE `key` = :key")
    suspend fun get(key: String): DriveCache?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun put(row: DriveCache)
}
