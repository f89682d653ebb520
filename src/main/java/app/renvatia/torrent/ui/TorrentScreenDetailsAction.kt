/*
 * Stores the arguments of four details actions in seven untyped slots, and each constructor fixes
 * its own id from 0 to 3. invoke switches on that id and casts the slots back in the layout that
 * constructor used, so the constructors and the branches form one table that must change together.
 * In ids 0, 1 and 3 the slots share a pattern: arg2 is the context, arg3 a string, arg4 the scope
 * and arg5 the int state.
 */
package app.renvatia.torrent.ui

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.renvatia.torrent.TorrentSnapshot
import kotlinx.coroutines.CoroutineScope

// Runs the lambda body selected by [classId]; which slot holds which argument depends on it.
@Suppress("ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE")
class TorrentScreenDetailsAction : () -> Any? {
    val classId: Int
    val arg0: Any?
    val arg1: Any?
    val arg2: Any?
    val arg3: Any?
    val arg4: Any?
    val arg5: Any?
    val arg6: Any?

    constructor(
        state: MutableState<Boolean>,
        state1: MutableState<String>,
        context: Context,
        name: String,
        scope: CoroutineScope,
        state2: MutableIntState,
        state3: MutableState<Boolean>
    ) : super() {
        // Id 0 keeps the parameter order, so arg0 to arg6 follow the parameter list one to one.
        classId = 0
        arg0 = state
        arg1 = state1
        arg2 = context
        arg3 = name
        arg4 = scope
        arg5 = state2
        arg6 = state3
    }

    constructor(
        snapshot: TorrentSnapshot,
        context: Context,
        state: MutableState<Boolean>,
        scope: CoroutineScope,
        tmdbDetailsCategory: String,
        state1: MutableIntState,
        details: MutableState<TorrentSnapshot?>
    ) : super() {
        // Id 1 stores the snapshot in arg6 and the details state in arg1, while the Boolean state
        // goes to arg0.
        classId = 1
        arg6 = snapshot
        arg2 = context
        arg0 = state
        arg4 = scope
        arg3 = tmdbDetailsCategory
        arg5 = state1
        arg1 = details
    }

    constructor(
        pair: Pair<String, Long>,
        list: List<String>,
        state: MutableState<Boolean>,
        state1: MutableState<String>,
        state2: MutableState<String?>,
        state3: MutableState<String?>,
        state4: MutableState<Map<String, Long?>?>
    ) : super() {
        // Id 2 puts the pair and list in arg2 and arg3, and the three nullable states in arg6,
        // arg4 and arg5, in that order.
        classId = 2
        arg2 = pair
        arg3 = list
        arg0 = state
        arg1 = state1
        arg6 = state2
        arg4 = state3
        arg5 = state4
    }

    constructor(
        pair: Pair<String, Long>,
        state: MutableState<String?>,
        name: String,
        scope: CoroutineScope,
        context: Context,
        state1: MutableIntState,
        state2: MutableState<Boolean>
    ) : super() {
        // Id 3 stores the pair in arg6 and the Boolean state in arg1; the other values follow the
        // shared layout.
        classId = 3
        arg6 = pair
        arg0 = state
        arg3 = name
        arg4 = scope
        arg2 = context
        arg5 = state1
        arg1 = state2
    }

    override fun invoke(): Any? {
        val classId = classId
        val arg0 = arg0
        val arg1 = arg1
        val arg2 = arg2
        val arg3 = arg3
        val arg4 = arg4
        val arg5 = arg5
        val arg6 = arg6
        // Casts to generic types check only the outer class at runtime, so a mismatched element
        // type shows up only when the state's value is read.
        return when (classId) {
            0 -> {
                val state = arg0 as MutableState<Boolean>
                val state1 = arg1 as MutableState<String>
                val context = arg2 as Context
                val name = arg3 as String
                val scope = arg4 as CoroutineScope
                val state2 = arg5 as MutableIntState
                val state3 = arg6 as MutableState<Boolean>
                handleDetails(state, state1, context, name, scope, state2, state3)
            }

            1 -> {
                val torrentSnapshot = arg6 as TorrentSnapshot
                val context = arg2 as Context
                val state = arg0 as MutableState<Boolean>
                val scope = arg4 as CoroutineScope
                val category = arg3 as String
                val state1 = arg5 as MutableIntState
                val detailsState = arg1 as MutableState<TorrentSnapshot?>
                TorrentDetailsSlot5.open(
                    snapshot = torrentSnapshot,
                    context = context,
                    state = state,
                    scope = scope,
                    details = category,
                    state1 = state1,
                    state2 = detailsState,
                )
            }

            // Branch 2 casts inline in the order showDetailsPair takes its arguments, which
            // differs from the slot order: arg2, arg3, arg0, arg1, arg6, arg4, arg5.
            2 -> {
                TorrentContent8Slot8.showDetailsPair(
                    arg2 as Pair<String, Long>,
                    arg3 as List<String>,
                    arg0 as MutableState<Boolean>,
                    arg1 as MutableState<String>,
                    arg6 as MutableState<String?>,
                    arg4 as MutableState<String?>,
                    arg5 as MutableState<Map<String, Long?>?>,
                )
            }

            else -> {
                // Only the fourth constructor sets id 3, so this branch always sees that layout,
                // with the pair read back from arg6.
                val pair = arg6 as Pair<String, Long>
                val state = arg0 as MutableState<String?>
                val name = arg3 as String
                val scope = arg4 as CoroutineScope
                val context = arg2 as Context
                val state1 = arg5 as MutableIntState
                val state2 = arg1 as MutableState<Boolean>
                showDetailsPair(pair, state, name, scope, context, state1, state2)
            }
        }
    }
}
