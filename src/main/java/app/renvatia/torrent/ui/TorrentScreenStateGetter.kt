/*
 * Produces a nullable Boolean from a single Boolean state by dispatching on a fixed id to one of
 * twelve handlers, so one class can stand in for many no-argument lambdas.
 */
package app.renvatia.torrent.ui

import androidx.compose.runtime.MutableState

// Runs the lambda body selected by [classId].
@Suppress("ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE")
class TorrentScreenStateGetter(
    val classId: Int,
    val state: MutableState<Boolean>
) : () -> Boolean? {
    override fun invoke(): Boolean? {
        val classId = classId
        val state = state
        // Ids 0 to 10 each pick one handler; any other value, negatives included, falls to
        // confirmRemoval.
        return when (classId) {
            0 -> readSelectionState(state)
            1 -> TorrentContent8Slot1.select(state)
            2 -> TorrentDetailsSlot2.open(state)
            3 -> TorrentContent8Slot10.tap(state)
            4 -> TorrentContent8Slot3.tap(state)
            5 -> TorrentContent8Slot9.tap(state)
            6 -> clearSelection(state)
            7 -> toggleSelection(state)
            8 -> refreshTorrents(state)
            9 -> dismissDialog(state)
            10 -> showError(state)
            else -> confirmRemoval(state)
        }
    }
}
