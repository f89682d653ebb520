package app.renvatia.torrent

/** An upload job as the torrent library sees it: whose, which, of what URI, done and its file id. */
data class TorrentUploadReceipt(val owner: String?, val id: Long, val uri: String, val done: Boolean, val fileId: String?)
