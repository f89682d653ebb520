package app.renvatia.torrent

/**
 * What to keep of one torrent file: the upload [parts] (the file and its companions), each with
 * its upload job, the file's URI and, once the upload finished, the library file id.
 */
data class TorrentKeepPlan(val parts: List<Part>) {
    data class Part(val index: Int, val jobId: Long, val uri: String, val fileId: String? = null)
}
