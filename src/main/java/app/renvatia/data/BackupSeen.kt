package app.renvatia.data

import androidx.room.Entity

/**
 * Composite key, so the same media id with a new size counts as unseen.
 */
@Entity(tableName = "backup_seen", primaryKeys = ["mediaId", "size"])
data class BackupSeen(
    val mediaId: Long,
    val size: Long,
    val seenAt: Long = System.currentTimeMillis(),
)
