/*
 * Bridges the projection's stop signal into CallManager.
 */
package app.renvatia.ui

import android.media.projection.MediaProjection
import app.renvatia.ui.CallManager.current
import app.renvatia.ui.CallManager.scope
import app.renvatia.ui.CallManager.stopScreenShare
import kotlinx.coroutines.launch

/** Stops screen sharing when the system ends the projection. */
internal class ScreenShareCallback(private val callId: String) : MediaProjection.Callback() {
    override fun onStop() {
        // The onStop work runs on CallManager's scope, and stopScreenShare is called only if
        // current(callId) still holds when it runs.
        scope.launch {
            if (current(callId)) stopScreenShare()
        }
    }
}
