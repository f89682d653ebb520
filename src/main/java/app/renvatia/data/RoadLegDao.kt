package app.renvatia.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/** Cached road legs by key; RoadLegDao_Impl is the Room code. */
@Dao
interface RoadLegDao {
    @Query("SELECT * FROM road_legs WHERE key = :key")
    suspend fun get(key: String): RoadLeg?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun put(row: RoadLeg)

    @Query("DELETE FROM road_legs WHERE at < :before")
    suspend fun prune(before: Long)
}
