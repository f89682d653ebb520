/*
 * Adds the typed magnet link and stores TorrentEngine.addMagnet's return value as the selected
 * hash. It then starts the torrent service and clears the text field.
 */
package app.renvatia.torrent.ui

import android.content.Context

import androidx.compose.runtime.MutableState

import app.renvatia.torrent.TorrentEngine
import app.renvatia.torrent.addMagnet
import app.renvatia.torrent.TorrentService

@Suppress("ktlint:standard:function-naming")
internal suspend fun addMagnetAction(
    context: Context,
    link: MutableState<String>,
    selectedHash: MutableState<String?>,
) {
    setSelectedHash(selectedHash, TorrentEngine.addMagnet(getLink(link)))
    TorrentService.Companion.start(context)
    // This runs only after addMagnet returns, so if that call throws, the typed link stays.
    setLink(link, "")
}
