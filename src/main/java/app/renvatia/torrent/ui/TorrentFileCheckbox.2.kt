/*
 * Checkbox for one torrent file, checked while that file's index is in the shared chosen set.
 */
package app.renvatia.torrent.ui

import androidx.compose.material3.Checkbox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.renvatia.torrent.TorrentFile

private class TorrentFileCheckbox(private val file: TorrentFile, private val chosen: MutableState<Set<Int>>) {
    @Composable
    operator fun invoke() {
        // The toggle handler is remembered per chosen state and file, so recomposition reuses it
        // until either changes.
        Checkbox(chosen.value.contains(file.index), remember(chosen, file) { TorrentFileToggle(file, chosen) })
    }
}
