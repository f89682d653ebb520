/*
 * Turns ExoPlayer events for one Media3Video into diagnostic log entries and records playback
 * errors on video.error, which the controller's failed and fallbackReason then report. It keeps no
 * state of its own.
 */
package app.renvatia.player

import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.Tracks

internal class Media3VideoListener(private val video: Media3Video) : Player.Listener {
    // Logs the audible state together with the player's intent, suppression and volume.
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        video.log.audio(
            "playing=$isPlaying requested=${video.player.playWhenReady} " +
                "suppression=${video.player.playbackSuppressionReason} " +
                "volume=${video.player.volume}"
        )
    }

    /**
     * A later error overwrites an earlier one, and a missing cause is logged as "null".
     */
    override fun onPlayerError(error: PlaybackException) {
        video.error = error
        video.log.write("error code=${error.errorCode} cause=${error.cause?.javaClass?.simpleName}")
    }

    /**
     * Writes one entry per change, with groups separated by ";" and tracks within a group by ",".
     * Each track shows its MIME type, channel count, the player's integer support level and
     * whether it is selected.
     */
    override fun onTracksChanged(tracks: Tracks) {
        video.log.write(
            "tracks " + tracks.groups.joinToString(";") { group ->
                "type=${group.type}:" + (0 until group.length).joinToString(",") { index ->
                    val format = group.getTrackFormat(index)
                    val support = group.getTrackSupport(index)
                    "${format.sampleMimeType}/ch=${format.channelCount}/support=$support/" +
                        "selected=${group.isTrackSelected(index)}"
                }
            }
        )
    }
}
