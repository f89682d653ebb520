/*
 * Turns one stored Boolean state and the call argument into one of six actions chosen by id,
 * covering selection, movie picker and effect handling.
 */
package app.renvatia.torrent.ui

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState

// The argument's type depends on [classId]: Boolean, String or a DisposableEffectScope.
@Suppress("ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE")
class TorrentScreenValueAction(
    val classId: Int,
    val state: MutableState<Boolean>
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val classId = classId
        val state = state
        val p1 = p1
        return when (classId) {
            0 -> updateSelectionFlag(state, p1 as Boolean)
            1 -> TorrentMoviePickerSlot6.first(state, p1 as String)
            2 -> TorrentMoviePickerSlot6.second(state, p1 as String)
            3 -> TorrentContent8Slot7.actionWithName(state, p1 as String)
            4 -> TorrentContent8Slot9Seven.actionWithName(state, p1 as String)
            else -> {
                // Ids 5 and above expect the scope that a Compose DisposableEffect block receives;
                // a Boolean or String reaching this branch fails the cast.
                val effectScope = p1 as DisposableEffectScope
                val state1 = state
                torrentMoviePickerEffect(state1, effectScope)
            }
        }
    }
}
