package app.renvatia.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One stored fix of the tracking service, waiting in gps_points until the ingest server accepts
 * it. [ownerId] is the account it was recorded for; [status] 0 is pending; [retryCount] and
 * [lastAttemptMs] drive the upload back-off.
 */
@Entity(tableName = "gps_points")
data class GpsPoint(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val timestamp: String,           // UTC ISO-8601 time of the fix
    val lat: Double,
    val lng: Double,
    val speedKmh: Float,
    val accuracyM: Float,
    val bearing: Float? = null,
    val altitudeM: Double? = null,
    val batteryLevel: Float,         // 0..1
    val isCharging: Boolean,
    val isMoving: Boolean,
    val activity: String,
    val odometerM: Double,
    val verticalAccuracyM: Float? = null,
    val speedAccuracyMps: Float? = null,
    val bearingAccuracyDeg: Float? = null,
    val fixProvider: String? = null,
    val isMock: Boolean = false,
    val gnssSatsUsed: Int? = null,
    val gnssSatsVisible: Int? = null,
    val gnssAvgCn0: Float? = null,
    val netType: String? = null,
    val pressureHpa: Float? = null,
    val ownerId: String? = null,
    val status: Int = 0,
    @ColumnInfo(name = "retry_count") val retryCount: Int = 0,
    @ColumnInfo(name = "last_retry_at") val lastAttemptMs: Long = 0,
    @ColumnInfo(name = "captured_at") val capturedAt: Long = System.currentTimeMillis(),
)
