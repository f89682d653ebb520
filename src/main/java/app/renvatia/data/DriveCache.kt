package app.renvatia.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/** Cache local des réponses Drive : clé → JSON brut + horodatage. */
@Entity(tableName = "drive_cache")
data class DriveCache(
    @PrimaryKey val key: String,
    val json: String,
    val at: Long = System.currentTimeMillis(),
)
