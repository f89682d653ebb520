/*
 * Writes an alert's resume bytes for its torrent, and seeds the metadata file with the same bytes
 * when that file is missing.
 */
package app.renvatia.torrent

suspend fun alertSixInner(
    account: String,
    alert: Pair<String, ByteArray>,
    epoch: Long
) {
    // Only persist resume data while the account and resume epoch are still current.
    val matches = TorrentEngine.owner == account &&
        alert.first in TorrentEngine.records &&
        epoch == (TorrentEngine.resumeEpoch[alert.first] ?: 0L)
    // A torrent with no stored epoch counts as epoch 0.
    if (!matches) return
    TorrentEngine.atomic(TorrentEngine.resumeFile(alert.first), alert.second)
    // Later alerts update only the resume file.
    if (!TorrentEngine.metadataFile(alert.first).exists()) {
        TorrentEngine.atomic(TorrentEngine.metadataFile(alert.first), alert.second)
    }
}
