/*
 * Holds one torrent's record, its files and live transfer figures, which default to idle values.
 */
package app.renvatia.torrent

data class TorrentSnapshot(
    val record: TorrentRecord,
    val files: List<TorrentFile>,
    val progress: Float = 0f,
    val downRate: Int = 0,
    val upRate: Int = 0,
    val peers: Int = 0,
    val error: String? = null
)
