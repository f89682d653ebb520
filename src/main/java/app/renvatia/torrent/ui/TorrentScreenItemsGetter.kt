/*
 * Holds eleven values for a torrent menu action and, on invoke, calls one of three menu handlers
 * with all of them. Unlike the other dispatch classes here, the id is the last constructor
 * parameter.
 */
package app.renvatia.torrent.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

// Runs the lambda body selected by [classId].
class TorrentScreenItemsGetter(
    val index: Int,
    val pair: Pair<String, Long>,
    val list: List<String>,
    val context: android.content.Context,
    val name: String,
    val state: MutableState<Set<Int>?>,
    val state1: MutableState<String?>,
    val state2: MutableState<String?>,
    val scope: CoroutineScope,
    val state3: MutableIntState,
    val state4: MutableState<String?>,
    val classId: Int
) : () -> Any? {
    override fun invoke(): Any? {
        val classId = classId
        val index = index
        val pair = pair
        val list = list
        val context = context
        val name = name
        val state = state
        val state1 = state1
        val state2 = state2
        val scope = scope
        val state3 = state3
        val state4 = state4
        // Every branch gets the same eleven values in constructor order, so adding a value means
        // changing all three calls. Ids 0 and 1 pick their own handlers, and any other id falls to
        // showTorrentMenuAlt.
        return when (classId) {
            0 -> showTorrentMenu(index, pair, list, context, name, state, state1, state2, scope, state3, state4)
            1 -> TorrentContent8Slot8.tap(index, pair, list, context, name, state, state1, state2, scope, state3, state4)
            else -> showTorrentMenuAlt(index, pair, list, context, name, state, state1, state2, scope, state3, state4)
        }
    }
}
