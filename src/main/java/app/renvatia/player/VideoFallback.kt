/*
 * Decides whether playback should fall back, returning a reason string or null.
 */
package app.renvatia.player

import androidx.media3.common.C
import androidx.media3.common.Tracks

object VideoFallback {
    fun reason(tracks: Tracks, unknown: Boolean, error: Int?): String? {
        // These listed error codes force a fallback even when the tracks are unknown.
        if (error != null && (error in 4000..4999 || error == 3003 || error == 5001 || error == 5002)) {
            return "playback-error-$error"
        }
        if (unknown) return null
        val audio = tracks.groups.filter { it.mediaTrackGroup.type == C.TRACK_TYPE_AUDIO }
        // No audio groups at all, or any supported audio track, means no fallback.
        if (audio.isEmpty() || audio.any { group -> (0 until group.length).any { group.isTrackSupported(it) } }) return null
        return "unsupported-audio"
    }
}
