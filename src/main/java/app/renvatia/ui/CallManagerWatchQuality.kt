/*
 * Polls the first peer connection's stats every two seconds for as long as the call is still
 * current and active. Each sample keeps the worst loss and round-trip figures, adds them to
 * running totals on CallManager, and maps them to a quality label. The label is written back only
 * if the state still belongs to this call.
 */
package app.renvatia.ui

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.max

/** Poll WebRTC stats every 2 s while the call is current and active,
 *  and publish a coarse quality classification (good / fair / poor).
 *  We track:
 *    - fractionLost on `remote-inbound-rtp` → packet-loss band
 *    - roundTripTime on `remote-inbound-rtp` → RTT band
 *    - frameWidth/frameHeight/framesPerSecond on `inbound-rtp` (video)
 *      → resolution + fps label. */
internal suspend fun watchQuality(callId: String) {
    while (CallManager.current(callId) &&
        CallManager._state.value.phase == CallManager.Phase.Active) {
        // With no peer connection yet, the loop just waits and checks again, so the loop condition
        // can still end it.
        val pc = CallManager.pcs.values.firstOrNull() ?: run { delay(2_000); continue }
        pc.getStats { report ->
            var lossFrac = 0.0
            var rttSec = 0.0
            // Across several remote-inbound entries the worst value wins: losses of 0.01 and 0.05
            // give 0.05.
            for ((_, stat) in report.statsMap) {
                if (stat.type == "remote-inbound-rtp") {
                    (stat.members["fractionLost"] as? Double)?.let { lossFrac = max(lossFrac, it) }
                    (stat.members["roundTripTime"] as? Double)?.let { rttSec = max(rttSec, it) }
                }
                if (stat.type == "inbound-rtp" && stat.members["kind"] == "video") {
                    val w = (stat.members["frameWidth"] as? Number)?.toInt()
                    val h = (stat.members["frameHeight"] as? Number)?.toInt()
                    val fps = (stat.members["framesPerSecond"] as? Number)?.toDouble()
                    if (w != null && h != null) CallManager.qVideo = "${w}x$h" +
                        (if (fps != null) " @${"%.0f".format(fps)}fps" else "")
                }
            }
            CallManager.qSamples++
            CallManager.qRttSum += rttSec
            CallManager.qMaxRtt = max(CallManager.qMaxRtt, rttSec)
            CallManager.qMaxLoss = max(CallManager.qMaxLoss, lossFrac)
            // Both limits must pass for a band: loss 0.03 with RTT 0.2 s fails "good" on loss but
            // passes "fair".
            val level = when {
                lossFrac < 0.02 && rttSec < 0.25 -> "good"
                lossFrac < 0.08 && rttSec < 0.5 -> "fair"
                else -> "poor"
            }
            // The stats callback can run after the state has moved on to another call, and takeIf
            // then drops the update.
            CallManager.scope.launch { CallManager._state.value = CallManager._state.value
                .takeIf { it.callId == callId }?.copy(quality = level) ?: return@launch }
        }
        delay(2_000)
    }
}
