/*
 * Ranks codec capabilities by name, so a sort puts the preferred video codecs first.
 */
package app.renvatia.ui

import java.util.Locale
import org.webrtc.RtpCapabilities

/**
 * Preference order for codecs: H264 first, then VP8, then VP9, and everything else last.
 */
class PreferCodecsComparator : Comparator<RtpCapabilities.CodecCapability> {
    /**
     * Upper-casing with Locale.ROOT makes "h264" match too, whatever the device locale.
     */
    private fun rank(c: RtpCapabilities.CodecCapability) =
        when (c.name.uppercase(Locale.ROOT)) {
            "H264" -> 0
            "VP8" -> 1
            "VP9" -> 2
            else -> 3
        }

    /**
     * Codecs of equal rank compare equal, so a stable sort keeps their original order.
     */
    override fun compare(a: RtpCapabilities.CodecCapability, b: RtpCapabilities.CodecCapability) =
        rank(a).compareTo(rank(b))
}
