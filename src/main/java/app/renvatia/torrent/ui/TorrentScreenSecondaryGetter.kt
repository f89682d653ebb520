/*
 * Dispatches on a fixed id to one of three handlers, giving each the same snapshot state and
 * Boolean state and returning whatever the handler returns.
 */
package app.renvatia.torrent.ui

import androidx.compose.runtime.MutableState
import app.renvatia.torrent.TorrentSnapshot

// Runs the lambda body selected by [classId].
class TorrentScreenSecondaryGetter(
    val classId: Int,
    val state: MutableState<TorrentSnapshot?>,
    val state1: MutableState<Boolean>
) : () -> Any? {
    override fun invoke(): Any? {
        val classId = classId
        val state = state
        val state1 = state1
        val state2 = state
        val state3 = state1
        // Id 0 resolves, id 1 toggles, and every other id takes the last branch.
        return when (classId) {
            0 -> resolveStates(state2, state3)
            1 -> TorrentDetailsSlot2.toggle(state2, state3)
            else -> TorrentContent8Slot7.actionWithState(state2, state3)
        }
    }
}
