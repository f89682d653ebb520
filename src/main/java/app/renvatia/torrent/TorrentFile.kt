/*
 * One file inside a torrent, classified by extension and download completeness.
 */
package app.renvatia.torrent

data class TorrentFile(
    val index: Int,
    val path: String,
    val size: Long,
    val downloaded: Long = 0,
    val deleted: Boolean = false,
) {
    /**
     * Lowercased text after the last dot, e.g. Movie.MKV gives mkv.
     */
    val extension get() = path.substringAfterLast('.', "").lowercase()
    /**
     * Zero-size or deleted files are never ready.
     */
    val ready get() = !deleted && size > 0 && downloaded >= size
    val video get() = extension in setOf("mp4", "mkv", "webm", "avi", "mov", "m4v", "ts", "mpeg", "mpg")
    val audio get() = extension in setOf("mp3", "flac", "m4a", "aac", "ogg", "opus", "wav", "wma")
    val subtitle get() = extension in setOf("srt", "ass", "ssa", "vtt")
}
