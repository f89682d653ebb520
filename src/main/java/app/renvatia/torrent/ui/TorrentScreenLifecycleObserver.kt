/*
 * Adapts Android lifecycle callbacks into calls of handleLifecycleEvent. It holds the scope,
 * context, owner and three Compose states that call needs, and each event is forwarded together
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
class TorrentScreenLifecycleObserver(
    val scope: CoroutineScope,
    val inboxDue: MutableState<Boolean>,
    val context: Context,
    val owner: String,
    val workingCount: MutableIntState,
    val waiting: MutableState<Boolean>
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        handleLifecycleEvent(
            context = context,
            owner = owner,
            inboxDue = inboxDue,
            waiting = waiting,
            scope = scope,
            workingCount = workingCount,
            source = source,
            event = event,
        )
    }
}
