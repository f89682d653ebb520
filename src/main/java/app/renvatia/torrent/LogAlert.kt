/*
 * Probes a URL through TorrentLog, discarding any exception it throws.
 */
package app.renvatia.torrent

suspend fun logAlert(url: String) {
    runCatching { TorrentLog.probe(url) }
}
