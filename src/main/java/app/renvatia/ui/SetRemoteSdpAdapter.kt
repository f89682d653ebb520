/*
 * Reacts to the outcome of applying a remote description to one peer connection, running on
 * CallManager's scope and ignoring results for a pc that currentPeer no longer accepts.
 */
package app.renvatia.ui

import app.renvatia.ui.CallManager.currentPeer
import app.renvatia.ui.CallManager.fail
import app.renvatia.ui.CallManager.flushIce
import app.renvatia.ui.CallManager.remoteReady
import app.renvatia.ui.CallManager.scope
import kotlinx.coroutines.launch
import org.webrtc.PeerConnection

/**
 * Once the remote description is applied to the still-current peer, marks the
 * peer ready, flushes its queued ICE candidates and runs [applied].
 */
internal class SetRemoteSdpAdapter(
    private val callId: String,
    private val userId: String,
    private val pc: PeerConnection,
    private val applied: () -> Unit,
) : SdpAdapter() {

    override fun onSetSuccess() {
        scope.launch {
            if (!currentPeer(callId, userId, pc)) return@launch
            // userId joins remoteReady before flushIce, and applied runs only after the queued
            // candidates were flushed.
            remoteReady += userId
            flushIce(userId)
            applied()
        }
    }

    /**
     * Failure on a still-current peer fails the whole call.
     */
    override fun onSetFailure(error: String) {
        scope.launch {
            // Do not continue into answer/complete from a partial transition.
            if (currentPeer(callId, userId, pc)) fail(callId)
        }
    }
}
