/*
 * Gives WebRTC SDP callbacks empty success handlers and logs failures under the CALL tag, so
 * subclasses override only what they need.
 */
package app.renvatia.ui

import app.renvatia.LogBus
import org.webrtc.SdpObserver
import org.webrtc.SessionDescription

open class SdpAdapter : SdpObserver {
    override fun onCreateSuccess(d: SessionDescription) {}
    override fun onSetSuccess() {}
    /**
     * The failure text may be null; string interpolation then prints the word null.
     */
    override fun onCreateFailure(s: String?) {
        LogBus.log("sdp create: $s", "CALL")
    }

    override fun onSetFailure(s: String?) {
        LogBus.log("sdp set: $s", "CALL")
    }
}
