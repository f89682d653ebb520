/*
 * Switches the local camera for the current call and publishes the new state through announce.
 */
package app.renvatia.ui

import app.renvatia.ui.CallManager._state
import app.renvatia.ui.CallManager.announce
import app.renvatia.ui.CallManager.attachVideoToPeers
import app.renvatia.ui.CallManager.captureHeight
import app.renvatia.ui.CallManager.captureWidth
import app.renvatia.ui.CallManager.capturer
import app.renvatia.ui.CallManager.current
import app.renvatia.ui.CallManager.localTrack
import app.renvatia.ui.CallManager.startCamera
import app.renvatia.ui.CallManager.videoSource

/** Turn the camera on (starting the shared source if needed) or off for every peer. */
internal suspend fun toggleCamera(callId: String, on: Boolean) {
    if (!current(callId)) return
    // The camera source and its attachment to peers are set up only the first time the camera is
    // turned on.
    if (on && videoSource == null) {
        startCamera()
        attachVideoToPeers()
    }
    localTrack.value?.setEnabled(on)
    // Start or stop capturing to match; if starting fails the camera stays off.
    val started = runCatching {
        if (on) capturer?.startCapture(captureWidth(), captureHeight(), 30) else capturer?.stopCapture()
    }
    // video only ever goes from false to true here: turning the camera off while video is true
    // leaves it true.
    val live = on && started.isSuccess
    if (on && !live) localTrack.value?.setEnabled(false)
    _state.value = _state.value.copy(camera = live, video = _state.value.video || live)
    announce()
}
