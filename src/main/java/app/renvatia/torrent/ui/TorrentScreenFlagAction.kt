/*
 * Runs a flag toggle or a library action chosen by id, using a stored Boolean state, a stored
 * target and the argument of the call.
 */
package app.renvatia.torrent.ui

import android.content.Context
import androidx.compose.runtime.MutableState

// The argument is a Boolean for the first two [classId]s and a String otherwise.
@Suppress("ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE")
class TorrentScreenFlagAction(
    val classId: Int,
    val state: MutableState<Boolean>,
    val target: Any
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val p1 = p1
        val classId = classId
        val state = state
        val target = target
        return when (classId) {
            0 -> toggleFlagOn(target as Context, state, p1 as Boolean)
            1 -> toggleFlagOff(target as Context, state, p1 as Boolean)
            else -> {
                val state1 = state
                // From id 2 up, target must be a LinkedHashMap; the star projection leaves its key
                // and value types unchecked, and a null argument fails the String cast.
                val map = target as LinkedHashMap<*, *>
                TorrentLibrarySlot.action(map, state1, p1 as String)
            }
        }
    }
}
