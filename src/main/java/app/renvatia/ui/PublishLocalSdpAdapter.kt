/*
 * Publishes a locally applied session description over ChatHub, or fails the call when applying or
 * sending it goes wrong. Both callbacks hop onto CallManager's scope and act only while
 * currentPeer still accepts this callId, user and pc.
 */
package app.renvatia.ui

import app.renvatia.chat.ChatHub
import app.renvatia.ui.CallManager.currentPeer
import app.renvatia.ui.CallManager.fail
import app.renvatia.ui.CallManager.scope
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.webrtc.PeerConnection
import org.webrtc.SessionDescription

/** Sends the local description to the peer once it is applied; fails the call otherwise. */
internal class PublishLocalSdpAdapter(
    private val callId: String,
    private val user: String,
    private val pc: PeerConnection,
    private val type: String,
    private val tuned: SessionDescription,
) : SdpAdapter() {

    override fun onSetSuccess() {
        scope.launch {
            if (!currentPeer(callId, user, pc)) return@launch
            // The message kind is the type given by the caller, and the sdp field carries tuned's
            // description text.
            val sent =
                ChatHub.signal(JSONObject()
                    .put("t", type)
                    .put("callId", callId)
                    .put("to", user)
                    .put("sdp", tuned.description))
            if (!sent) fail(callId)
        }
    }

    override fun onSetFailure(error: String) {
        scope.launch {
            if (currentPeer(callId, user, pc)) fail(callId)
        }
    }
}
