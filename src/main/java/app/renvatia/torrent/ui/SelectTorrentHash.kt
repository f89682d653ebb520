/*
 * Records the chosen torrent hash in shared state, replacing any earlier selection.
 */
package app.renvatia.torrent.ui

import androidx.compose.runtime.MutableState

private fun selectHash(selectedHash: MutableState<String?>, hash: String) {
    selectedHash.value = hash
}
