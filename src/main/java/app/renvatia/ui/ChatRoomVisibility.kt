/*
 * Maps lifecycle states to paired onVisible/onHidden calls, treating RESUMED or above as visible;
 * close unregisters and sends a final onHidden if still visible.
 */
package app.renvatia.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class ChatRoomVisibility(
    private val lifecycle: Lifecycle,
    private val onVisible: () -> Unit,
    private val onHidden: () -> Unit,
) : LifecycleEventObserver, AutoCloseable {
    private var visible = false

    init {
        lifecycle.addObserver(this)
        // Both this check and catch-up events go through sync, and the visible flag limits them to
        // one onVisible call.
        sync()
    }

    override fun onStateChanged(
        source: LifecycleOwner,
        event: Lifecycle.Event,
    ) {
        sync()
    }

    override fun close() {
        lifecycle.removeObserver(this)
        if (visible) {
            visible = false
            onHidden()
        }
    }

    private fun sync() {
        val nowVisible = lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
        if (nowVisible == visible) return
        visible = nowVisible
        if (nowVisible) onVisible() else onHidden()
    }
}
