package app.renvatia.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** One fix of a workout, tied to its session by [sessionId]; [timeMs] is stored as t. */
@Entity(tableName = "workout_points")
data class WorkoutPoint(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val sessionId: String,
    @ColumnInfo(name = "t") val timeMs: Long,
    val lat: Double,
    val lng: Double,
    val speedKmh: Float = 0f,
    val accuracy: Double = 0.0,
    val altitude: Double? = null,
)
