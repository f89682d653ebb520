package app.renvatia.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One recorded workout of an account (a NULL [ownerId] is a legacy row). [type] is the activity
 * (run, ride, walk, ...); the totals are written by finalizeSession and updateAggregates.
 */
@Entity(tableName = "workout_sessions")
data class WorkoutSession(
    @PrimaryKey val id: String,
    val ownerId: String? = null,
    val type: String,
    @ColumnInfo(name = "startedAt") val startMs: Long,
    @ColumnInfo(name = "endedAt") val endMs: Long? = null,
    val durationMs: Long = 0,
    @ColumnInfo(name = "distanceM") val distanceMeters: Double = 0.0,
    val avgSpeed: Float = 0f,
    val points: Int = 0,
    val minSpeed: Float = 0f,
    @ColumnInfo(name = "maxSpeed") val maxSpeedKmh: Float = 0f,
    val elevationGainM: Double = 0.0,
) {
    val durationSec: Long get() = durationMs / 1000
}
