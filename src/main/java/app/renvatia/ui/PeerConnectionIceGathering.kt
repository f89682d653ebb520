/*
 * Waits eight seconds, then logs the user's ICE summary, unless their connection has since been
 * replaced or removed.
 */
package app.renvatia.ui

import app.renvatia.LogBus
import app.renvatia.ui.CallManager.iceSummary
import app.renvatia.ui.CallManager.pcs
import kotlinx.coroutines.delay
import kotlin.jvm.internal.Ref
import org.webrtc.PeerConnection

suspend fun checkIceGathering(userId: String, pc: Ref.ObjectRef<PeerConnection>) {
    delay(8_000)
    if (pcs[userId] !== pc.peer) return
    LogBus.log("CALL", "gathered after 8 s · ${iceSummary(userId)}")
}
