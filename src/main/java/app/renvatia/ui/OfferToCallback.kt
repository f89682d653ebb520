/*
 * Handles the result of creating an offer for one peer, acting on the shared scope only while this
 * connection is still current for the call and user.
 */
package app.renvatia.ui

import app.renvatia.ui.CallManager.currentPeer
import app.renvatia.ui.CallManager.fail
import app.renvatia.ui.CallManager.publishLocal
import app.renvatia.ui.CallManager.scope
import kotlinx.coroutines.launch
import org.webrtc.PeerConnection
import org.webrtc.SessionDescription

class OfferToCallback(
    private val callId: String,
    private val userId: String,
    private val pc: PeerConnection
) : SdpAdapter() {

    override fun onCreateFailure(error: String?) {
        scope.launch {
            // A failed offer ends the whole call, not just this peer.
            if (currentPeer(callId, userId, pc)) fail(callId)
        }
    }

    override fun onCreateSuccess(d: SessionDescription) {
        scope.launch {
            if (!currentPeer(callId, userId, pc)) return@launch
            // A created offer is published as "call.offer".
            publishLocal(pc, userId, callId, "call.offer", d)
        }
    }
}
