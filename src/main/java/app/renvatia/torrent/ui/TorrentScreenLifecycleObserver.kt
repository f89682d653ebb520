/*
 * Adapts Android lifecycle callbacks into calls of handleLifecycleEvent. It holds the scope,
 * context, name and three Compose states that call needs, and each event is forwarded together
 * with its source.
 */
package app.renvatia.torrent.ui

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope

/**
 * Forwards lifecycle events of the torrent screen to [handleLifecycleEvent].
 */
@Suppress("ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE")
class TorrentScreenLifecycleObserver(
    val scope: CoroutineScope,
    val state: MutableState<Boolean>,
    val context: Context,
    val name: String,
    val state1: MutableIntState,
    val state2: MutableState<Boolean>
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        val state = this.state
        // The argument names are crossed: the second Boolean state goes out as state1 and the int
        // state goes out as state2, so the parameter types of handleLifecycleEvent decide which
        // field lands where.
        val state1 = state2
        handleLifecycleEvent(
            context = context,
            name = name,
            state = state,
            state1 = state1,
            scope = scope,
            state2 = this.state1,
            source = source,
            event = event,
        )
    }
}
