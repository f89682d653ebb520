/*
 * Runs TorrentFileItem.useName for kind 0, or TorrentFileItem.editName for any other kind, passing
 * the same state and name.
 */
package app.renvatia.torrent.ui

import androidx.compose.runtime.MutableState

class TorrentFileActionLambda(
    private val kind: Int,
    private val state: MutableState<String?>,
    private val name: String
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> TorrentFileItem.useName(state, name)

            else -> TorrentFileItem.editName(state, name)
        }
    }
}
