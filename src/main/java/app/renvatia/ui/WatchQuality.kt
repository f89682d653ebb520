/*
 * Stores a quality label in the shared call state, ignoring it once current(callId) is false.
 */
package app.renvatia.ui

import app.renvatia.ui.CallManager._state
import app.renvatia.ui.CallManager.current

/** Publishes the measured link quality while the call is still current. */
internal suspend fun watchQuality(callId: String, q: String) {
    if (current(callId)) _state.value = _state.value.copy(quality = q)
}
