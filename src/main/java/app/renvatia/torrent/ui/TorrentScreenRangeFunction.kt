/*
 * Wraps updateRangeSelection as a (Long, Long) -> String? function, binding the pair, owner, scope,
 * context and two states when the object is built.
 */
package app.renvatia.torrent.ui

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class TorrentScreenRangeFunction(
    val pair: Pair<Any?, Any?>,
    val owner: String,
    val scope: CoroutineScope,
    val context: Context,
    val workingCount: MutableIntState,
    val finished: MutableState<Boolean>
) : (Long, Long) -> String? {
    override fun invoke(p1: Long, p2: Long): String? {
        // Both numbers are passed through unchanged and in call order, after the six stored
        // values.
        return updateRangeSelection(pair, owner, scope, context, workingCount, finished, p1, p2)
    }
}
