package app.renvatia.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One file in the upload queue. [state] starts at "queued"; [sent] holds the
 * bytes already transferred, so an interrupted upload can continue from there.
 */
@Entity(tableName = "upload_jobs")
data class UploadJob(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val uri: String,
    val name: String,                // original filename
    val mime: String,
    val size: Long,                  // total bytes
    val category: String,
    val folderId: String? = null,
    val then: String? = null,
    val capturedAt: String? = null,  // capture time
    val gpsLat: Double? = null,      // capture-fix lat
    val gpsLng: Double? = null,      // capture-fix lng
    val sha256: String? = null,      // whole-file digest
    val sessionId: String? = null,   // upload session, kept for resume
    val state: String = "queued",
    val sent: Long = 0,              // bytes transferred so far
    val error: String? = null,
    val tries: Int = 0,
    val fileId: String? = null,      // remote file id on completion
    val createdAt: Long = System.currentTimeMillis(),
    val doneAt: Long? = null,
    val sourceUri: String? = null,
    val ownerId: String? = null,     // account that uploads this; NULL = unowned row
    val movieMatch: String? = null,
)
