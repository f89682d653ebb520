/*
 * Wraps a snapshot and two selection states as a no-argument function usable as either detail
 * action.
 */
package app.renvatia.torrent.ui

import androidx.compose.runtime.MutableState
import app.renvatia.torrent.TorrentSnapshot

// Dispatches to one of two detail-item actions depending on classId.
private class TorrentDetailAction(
    private val snapshot: TorrentSnapshot,
    private val state: MutableState<String?>,
    private val otherState: MutableState<String?>,
    private val classId: Int
) : () -> Any? {
    /**
     * classId 0 picks the second-item action; every other value picks the fourth.
     */
    override fun invoke(): Any? = when (classId) {
        0 -> detailsSecondItemAction(snapshot, state, otherState)
        else -> detailsFourthItemAction(snapshot, state, otherState)
    }
}
