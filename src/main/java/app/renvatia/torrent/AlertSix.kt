/*
 * Runs alertSixInner inside TorrentEngine.serialized, passing every argument through unchanged.
 */
package app.renvatia.torrent

suspend fun alertSix(
    account: String,
    alert: Pair<String, ByteArray>,
    epoch: Long
) {
    TorrentEngine.serialized { alertSixInner(account, alert, epoch) }
}
