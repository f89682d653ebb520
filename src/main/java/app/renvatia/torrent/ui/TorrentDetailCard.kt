/*
 * Header back button that clears an open torrent selection before leaving.
 */
package app.renvatia.torrent.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.torrent.TorrentFile
import app.renvatia.torrent.TorrentSnapshot

@Composable
internal fun LazyItemScope.TorrentDetailCard(
    item: TorrentSnapshot,
    wanted: List<TorrentFile>,
    downloading: Boolean
) {
    // Size sums wanted files only, e.g. 50 of 100 and 0 of 300 bytes gives bytes(50) / bytes(400);
    // no wanted files shows an en dash.
    val rows = listOf(
        stringResource(R.string.mobile_torrentStatus) to state(item.record.state),
        stringResource(R.string.mobile_torrentSize) to (wanted.takeIf { it.isNotEmpty() }
            ?.let { "${bytes(it.sumOf(TorrentFile::downloaded))} / ${bytes(it.sumOf(TorrentFile::size))}" } ?: "\u2013"),
        stringResource(R.string.mobile_torrentSpeed) to "↓ ${bytes(item.downRate)}/s · ↑ ${bytes(item.upRate)}/s",
        stringResource(R.string.mobile_torrentPeers) to item.peers.toString()
    )
    // The final argument warns of missing peers only while downloading with zero peers.
    TorrentStatusCard(
        item.record.name,
        item.progress,
        rows,
        item.error?.let {
            // Unknown error codes fall back to the generic error text; a null error adds no
            // notice.
            stringResource(
                when (it) {
                    "torrent_wifi" -> R.string.mobile_torrentWifi
                    "torrent_space" -> R.string.mobile_torrentSpace
                    else -> R.string.common_error
                }
            )
        },
        if (downloading && item.peers == 0) stringResource(R.string.mobile_torrentNoPeers) else null
    )
}
