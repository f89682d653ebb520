/*
 * Reacts to WebRTC events on one peer's connection and updates the shared call state in
 * CallManager. Each handler runs on the shared scope and first checks that the connection is still
 * current for the call and user, so events from replaced connections do nothing. Failures are
 * retried with ICE restarts before the peer is dropped or the call fails.
 */
package app.renvatia.ui

import app.renvatia.LogBus
import app.renvatia.chat.ChatHub
import app.renvatia.ui.CallManager.Phase
import app.renvatia.ui.CallManager._state
import app.renvatia.ui.CallManager.bump
import app.renvatia.ui.CallManager.currentPeer
import app.renvatia.ui.CallManager.dropPeer
import app.renvatia.ui.CallManager.fail
import app.renvatia.ui.CallManager.iceSummary
import app.renvatia.ui.CallManager.localTypes
import app.renvatia.ui.CallManager.logRoute
import app.renvatia.ui.CallManager.offerTo
import app.renvatia.ui.CallManager.offered
import app.renvatia.ui.CallManager.pcs
import app.renvatia.ui.CallManager.remoteTracks
import app.renvatia.ui.CallManager.restarts
import app.renvatia.ui.CallManager.scope
import app.renvatia.ui.CallManager.typeOf
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import org.webrtc.DataChannel
import org.webrtc.IceCandidate
import org.webrtc.MediaStream
import org.webrtc.PeerConnection
import org.webrtc.RtpTransceiver
import org.webrtc.VideoTrack

// The connection is assigned after its observer is built; reading it before then fails like an unset lateinit.
internal val Ref.ObjectRef<PeerConnection>.peer: PeerConnection
    get() = element ?: throw UninitializedPropertyAccessException("pc")

/**
 * config is the same object used to build the connection; the failure path changes it in place and
 * reapplies it.
 */
class PeerConnectionObserver(
    private val callId: String,
    private val userId: String,
    private val pc: Ref.ObjectRef<PeerConnection>,
    private val config: PeerConnection.RTCConfiguration
) : PeerConnection.Observer {

    override fun onSignalingChange(state: PeerConnection.SignalingState?) {}

    override fun onIceConnectionChange(state: PeerConnection.IceConnectionState?) {}

    override fun onIceConnectionReceivingChange(receiving: Boolean) {}

    override fun onIceGatheringChange(state: PeerConnection.IceGatheringState?) {}

    override fun onIceCandidatesRemoved(candidates: Array<IceCandidate>?) {}

    override fun onAddStream(stream: MediaStream?) {}

    override fun onRemoveStream(stream: MediaStream?) {}

    override fun onDataChannel(channel: DataChannel?) {}

    override fun onRenegotiationNeeded() {}

    override fun onTrack(transceiver: RtpTransceiver) {
        // Only video tracks are recorded; other tracks return here.
        val track = transceiver.receiver.track() as? VideoTrack ?: return
        scope.launch {
            if (currentPeer(callId, userId, pc.peer)) {
                // Adding the pair builds a new map that replaces any earlier track for this user,
                // and assigns it instead of changing the old map.
                remoteTracks.value = remoteTracks.value + (userId to track)
            }
        }
    }

    override fun onConnectionChange(newState: PeerConnection.PeerConnectionState) {
        scope.launch {
            if (!currentPeer(callId, userId, pc.peer)) return@launch
            when (newState) {
                PeerConnection.PeerConnectionState.CONNECTED -> {
                    // Only the first connected peer moves the phase to Active. startedAt keeps its
                    // earliest value, so later peers or reconnections don't reset it.
                    if (_state.value.phase != Phase.Active) {
                        _state.value = _state.value.copy(
                            phase = Phase.Active,
                            startedAt = _state.value.startedAt ?: System.currentTimeMillis()
                        )
                    }
                    // Logs the route only when pcs still holds an entry for this user.
                    pcs[userId]?.let { logRoute(userId, it) }
                }
                PeerConnection.PeerConnectionState.FAILED -> {
                    // Failures are counted per user and never reset here: the first gives n = 1,
                    // the second n = 2, the third n = 3.
                    val n = (restarts[userId] ?: 0) + 1
                    restarts[userId] = n
                    LogBus.log("CALL", "peer $userId failed (#$n) · ${iceSummary(userId)}")
                    // Failures 1 and 2 restart ICE. From failure 3 on, the peer is dropped if pcs
                    // holds other connections, and a call with one connection fails entirely.
                    if (n <= 2) {
                        if (n == 1) {
                            // The first failure switches to relay-only transport before the
                            // restart. Because config is changed in place, the setting stays for
                            // any later use of this object.
                            config.iceTransportsType = PeerConnection.IceTransportsType.RELAY
                            pc.peer.setConfiguration(config)
                        }
                        pc.peer.restartIce()
                        // A fresh offer follows the restart only when this side made the offer to
                        // this user.
                        if (userId in offered) offerTo(userId, true, true)
                    } else {
                        if (pcs.size > 1) dropPeer(userId) else fail(callId)
                    }
                }
                else -> {}
            }
        }
    }

    override fun onIceCandidate(c: IceCandidate) {
        scope.launch {
            if (!currentPeer(callId, userId, pc.peer)) return@launch
            // Tallies this candidate's type for the user before signalling it.
            localTypes.bump(userId, typeOf(c.sdp))
            // The candidate goes only to this user, carrying its SDP line, mid and m-line index.
            ChatHub.signal(
                JSONObject()
                    .put("t", "call.ice")
                    .put("callId", callId)
                    .put("to", userId)
                    .put("candidate", JSONObject()
                        .put("candidate", c.sdp)
                        .put("sdpMid", c.sdpMid)
                        .put("sdpMLineIndex", c.sdpMLineIndex))
            )
        }
    }
}
