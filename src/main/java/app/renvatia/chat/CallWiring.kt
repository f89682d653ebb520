/*
 * Connects call signalling to the call service once per process. CallManager's ring, active and
 * ended callbacks drive CallService, and a background coroutine feeds every ChatHub call event
 * into CallManager.handle. ringingIncoming is set on ring and cleared on end, so CallService
 * learns whether the ending call rang in.
 */
package app.renvatia.chat

import android.content.Context

import app.renvatia.ui.CallManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Bridges chat call events into the CallManager and the call service:
 * drives the service from the manager's callbacks, and forwards ChatHub's
 * call events to the manager for the app's whole lifetime.
 */
object CallWiring {
    private var installed = false

    // Whether the current call started as an incoming ring.
    private var ringingIncoming = false

    fun install(ctx: Context) {
        // Later calls return here, so the callbacks and the collector are set up only once.
        if (installed) return
        installed = true
        val app = ctx.applicationContext

        CallManager.onRing = { c, s ->
            ringingIncoming = true
            CallService.ring(c, s)
        }
        CallManager.onActive = { c, _ -> CallService.active(c) }
        // The flag is read before it is reset, so the ended call still reports its ringing state.
        CallManager.onEnded = { c, s ->
            CallService.ended(c, s, ringingIncoming)
            ringingIncoming = false
        }

        CoroutineScope(SupervisorJob() + Dispatchers.Default).launch {
            ChatHub.calls.collect { e -> CallManager.handle(app!!, e) }
        }
    }
}
