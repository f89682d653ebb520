/*
 * Adds the file's index to, or removes it from, the chosen set.
 */
package app.renvatia.torrent.ui

import androidx.compose.runtime.MutableState

import app.renvatia.torrent.TorrentFile

/** Toggles whether [file] is part of the chosen set before the torrent downloads. */
internal fun setChosen(chosen: MutableState<Set<Int>>, file: TorrentFile, on: Boolean) {
    // A new set is assigned instead of changing the old one, so the state sees the change.
    chosen.value = if (on) chosen.value + file.index else chosen.value - file.index
}
