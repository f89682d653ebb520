/*
 * Packs the arguments of three different no-argument actions into six untyped slots and unpacks
 * them by id when invoked. The first constructor serves the details click and long click and takes
 * its id from the caller; the second always sets id 0 for submitAction. invoke casts each slot
 * back to the type its branch expects, so constructor and branch must agree on the slot order.
 */
package app.renvatia.torrent.ui

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.renvatia.torrent.TorrentSnapshot
import kotlinx.coroutines.CoroutineScope

// Runs the lambda body selected by [classId]; which slot holds which argument depends on it.
@Suppress("ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE")
class TorrentScreenSnapshotGetter : () -> Any? {
    val classId: Int
    val arg0: Any?
    val arg1: Any?
    val arg2: Any?
    val arg3: Any?
    val arg4: Any?
    val arg5: Any?

    // The two untyped arguments are the context and the coroutine scope, in an order that depends on [i].
    @Suppress("ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE")
    constructor(
        snapshot: TorrentSnapshot,
        contextOrScope: Any?,
        scopeOrContext: Any?,
        tmdbDetailsCategory: String,
        state: MutableIntState,
        state1: MutableState<TorrentSnapshot?>,
        i: Int
    ) : super() {
        // The first constructor needs an i other than 0, because branch 0 reads arg0 as a function
        // and this constructor puts a snapshot there.
        classId = i
        arg0 = snapshot
        arg1 = state1
        arg2 = contextOrScope
        arg3 = scopeOrContext
        arg4 = tmdbDetailsCategory
        arg5 = state
    }

    constructor(
        function: () -> Unit,
        state: MutableState<String>,
        state1: MutableState<String?>,
        state2: MutableState<String?>,
        state3: MutableState<Boolean>,
        state4: MutableState<Set<String>>
    ) : super() {
        classId = 0
        arg0 = function
        arg1 = state
        arg2 = state1
        arg3 = state2
        arg4 = state3
        arg5 = state4
    }

    override fun invoke(): Any? {
        val classId = classId
        val snapshot = arg0
        val state = arg1
        return when (classId) {
            // Casts to generic state types check only the outer type at runtime, so a state
            // holding the wrong element type is caught only when its value is used.
            0 -> {
                val function = arg0 as () -> Unit
                val state2 = state as MutableState<String>
                val state3 = arg2 as MutableState<String?>
                val state4 = arg3 as MutableState<String?>
                val state5 = arg4 as MutableState<Boolean>
                val state6 = arg5 as MutableState<Set<String>>
                submitAction(function, state2, state3, state4, state5, state6)
            }

            1 -> {
                val state1 = arg1 as MutableState<TorrentSnapshot?>
                val torrentSnapshot = arg0 as TorrentSnapshot
                // Id 1 reads the context from arg3 and the scope from arg2, so callers building a
                // click pass the scope first.
                val context1 = arg3 as Context
                val scope1 = arg2 as CoroutineScope
                val category1 = arg4 as String
                val state2 = arg5 as MutableIntState
                TorrentDetailsSlot2.clickDetails(
                    snapshot = torrentSnapshot,
                    context = context1,
                    scope = scope1,
                    details = category1,
                    state = state2,
                    state1 = state1,
                )
            }

            else -> {
                val torrentSnapshot = snapshot as TorrentSnapshot
                val state1 = state as MutableState<TorrentSnapshot?>
                // Every other id reads the two slots the other way round, arg2 as the context and
                // arg3 as the scope, so callers building a long click pass the context first.
                val context1 = arg2 as Context
                val scope1 = arg3 as CoroutineScope
                val category1 = arg4 as String
                val state2 = arg5 as MutableIntState
                TorrentDetailsSlot2.longClickDetails(
                    snapshot = torrentSnapshot,
                    context = context1,
                    scope = scope1,
                    details = category1,
                    state = state2,
                    state1 = state1,
                )
            }
        }
    }
}
