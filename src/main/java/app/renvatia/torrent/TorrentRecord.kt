package app.renvatia.torrent

import androidx.room.Entity

/**
 * One torrent of one account in the torrents table. [filesJson] is the encoded file list ("[]"
 * until metadata arrives), [selected] and [deleted] are comma-separated file indexes,
 * [libraryJson] maps a file index to its library file id, and [state] is the phase (metadata,
 * select, downloading, paused, complete, ...).
 */
@Entity(tableName = "torrents", primaryKeys = ["owner", "hash"])
data class TorrentRecord(
    val owner: String,
    val hash: String,
    val magnet: String,
    val name: String,
    val filesJson: String = "[]",
    val selected: String = "",
    val deleted: String = "",
    val libraryJson: String = "{}",
    val state: String = "select",
    val seeding: Boolean = false,
    val seedUntil: Long = 0,
    val createdAt: Long = System.currentTimeMillis(),
    val watchJson: String = "{}",
    val keepJson: String = "{}",
)
