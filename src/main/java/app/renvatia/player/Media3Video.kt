/*
 * Wraps an ExoPlayer built for one VideoSource behind the VideoController interface. The
 * constructor configures decoding, the HTTP data path, seek steps and audio handling, attaches
 * Media3VideoListener and audio logging, then loads the media item with its subtitles, seeks to
 * the resume point and prepares without starting playback. The state properties read the live
 * player on every access, while error is written by the listener and feeds failed and
 * fallbackReason. Ids returned by tracks() are the input select() expects, and close() logs the
 * position and then releases the player.
 */
package app.renvatia.player

import android.content.Context
import android.net.Uri

import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.okhttp.OkHttpDataSource
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory

class Media3Video(ctx: Context, source: VideoSource) : VideoController {
    val player: ExoPlayer
    internal val log: VideoDiagnostics
    /**
     * Only Media3VideoListener assigns it, and this class never resets it, so once an error
     * arrives failed stays true.
     */
    var error: PlaybackException? = null

    init {
        log = VideoDiagnostics(ctx, "Media3", source)
        // Decoder fallback lets a renderer try another decoder when the first fails to initialize.
        // HTTP requests go through the OkHttp client from videoHttp, while DefaultDataSource still
        // serves non-HTTP URIs.
        player = ExoPlayer.Builder(ctx)
            .setRenderersFactory(
                DefaultRenderersFactory(ctx).setEnableDecoderFallback(true)
            )
            .setMediaSourceFactory(
                DefaultMediaSourceFactory(
                    DefaultDataSource.Factory(
                        ctx,
                        OkHttpDataSource.Factory(videoHttp(ctx, source.private))
                    )
                )
            )
            .setSeekBackIncrementMs(SEEK_INCREMENT_MS)
            .setSeekForwardIncrementMs(SEEK_INCREMENT_MS)
            .build()
        // Movie playback with audio focus handling; pauses when the audio output becomes noisy.
        player.setAudioAttributes(
            AudioAttributes.Builder()
                .setContentType(C.AUDIO_CONTENT_TYPE_MOVIE)
                .setUsage(C.USAGE_MEDIA)
                .build(),
            true
        )
        player.setHandleAudioBecomingNoisy(true)
        // Registered before prepare(), so errors and track changes from the first load reach the
        // listener.
        player.addListener(Media3VideoListener(this))
        // Logs audio decoder selection and audio failures.
        player.analyticsCollector.addListener(
            object : AnalyticsListener {
                override fun onAudioCodecError(
                    eventTime: AnalyticsListener.EventTime,
                    audioCodecError: Exception
                ) {
                    log.write("audio-codec-error=" + audioCodecError.javaClass.simpleName)
                }

                override fun onAudioSinkError(
                    eventTime: AnalyticsListener.EventTime,
                    audioSinkError: Exception
                ) {
                    log.write("audio-sink-error=" + audioSinkError.javaClass.simpleName)
                }

                override fun onAudioDecoderInitialized(
                    eventTime: AnalyticsListener.EventTime,
                    decoderName: String,
                    initializedTimestampMs: Long,
                    initializationDurationMs: Long
                ) {
                    log.write("audio-decoder=$decoderName")
                }
            }
        )
        player.setMediaItem(
            MediaItem.Builder()
                .setUri(source.uri)
                .setSubtitleConfigurations(
                    source.subtitles.map { subtitle ->
                        MediaItem.SubtitleConfiguration.Builder(Uri.parse(subtitle.uri))
                            .setMimeType(subtitle.mime)
                            .setLabel(subtitle.name)
                            .setLanguage(subtitle.language)
                            .build()
                    }
                )
                .build()
        )
        // Seeking before prepare() makes loading start at the resume point, and a negative
        // resumeMs such as -500 becomes 0.
        player.seekTo(source.resumeMs.coerceAtLeast(0))
        player.prepare()
    }

    override val playRequested: Boolean get() = player.playWhenReady
    override val playing: Boolean get() = player.isPlaying
    override val buffering: Boolean get() = player.playbackState == Player.STATE_BUFFERING
    override val ended: Boolean get() = player.playbackState == Player.STATE_ENDED
    override val failed: Boolean get() = error != null
    /**
     * currentPosition is clamped so callers never see a negative value.
     */
    override val position: Long get() = player.currentPosition.coerceAtLeast(0)
    /**
     * While the duration is unknown the player reports a negative sentinel, which is reported here
     * as 0.
     */
    override val duration: Long get() = player.duration.coerceAtLeast(0)
    override val seekable: Boolean get() = player.isCurrentMediaItemSeekable
    /**
     * Before any video size is known, width and height are both 0.
     */
    override val videoAspectRatio: Float?
        get() = player.videoSize.let { renderedVideoAspect(it.width, it.height, it.pixelWidthHeightRatio) }

    /**
     * The audio flag is true after select(true, null) has disabled audio.
     */
    override val fallbackReason: String?
        get() = VideoFallback.reason(
            player.currentTracks,
            C.TRACK_TYPE_AUDIO in player.trackSelectionParameters.disabledTrackTypes,
            error?.errorCode
        )

    override fun play() {
        // At the end, play() alone would stay at the end, so playback restarts from 0.
        if (ended) player.seekTo(0)
        player.play()
    }

    override fun pause() {
        player.pause()
    }

    override fun seek(positionMs: Long) {
        // The target is clamped to 0..duration, and while duration is still 0 the upper bound is
        // Long.MAX_VALUE. With a 60000 ms duration, seek(90000) goes to 60000 and seek(-1000) goes
        // to 0.
        player.seekTo(positionMs.coerceIn(0, duration.takeIf { it > 0 } ?: Long.MAX_VALUE))
    }

    /**
     * Ids are "groupIndex:trackIndex" positions in currentTracks. Skipping unsupported tracks
     * leaves those indices unchanged, so each id still maps back. A track with no label or
     * language in group 2 at index 0 is labelled "3.1".
     */
    override fun tracks(audio: Boolean): List<VideoTrack> = buildList {
        val type = if (audio) C.TRACK_TYPE_AUDIO else C.TRACK_TYPE_TEXT
        player.currentTracks.groups.forEachIndexed { groupIndex, group ->
            if (group.type != type) return@forEachIndexed
            for (trackIndex in 0 until group.length) {
                if (!group.isTrackSupported(trackIndex)) continue
                val format = group.getTrackFormat(trackIndex)
                add(
                    VideoTrack(
                        id = "$groupIndex:$trackIndex",
                        label = format.label ?: format.language ?: "${groupIndex + 1}.${trackIndex + 1}",
                        selected = group.isTrackSelected(trackIndex)
                    )
                )
            }
        }
    }

    /**
     * A null trackId disables the whole type. Clearing the overrides first leaves at most one
     * override per type.
     */
    override fun select(audio: Boolean, trackId: String?) {
        val type = if (audio) C.TRACK_TYPE_AUDIO else C.TRACK_TYPE_TEXT
        player.trackSelectionParameters = player.trackSelectionParameters
            .buildUpon()
            .clearOverridesOfType(type)
            .setTrackTypeDisabled(type, trackId == null)
            .apply {
                if (trackId != null) {
                    // Track ids have the form "groupIndex:trackIndex".
                    val parts = trackId.split(':')
                    // Because apply is inline, this return leaves select() entirely, so the
                    // parameters are not reassigned when the group index no longer exists. A
                    // non-numeric part makes toInt() throw.
                    val group = player.currentTracks.groups.getOrNull(parts[0].toInt()) ?: return
                    addOverride(TrackSelectionOverride(group.mediaTrackGroup, parts[1].toInt()))
                }
            }
            .build()
    }

    override fun speed(speed: Float) {
        // The speed is passed through unclamped, unlike volume.
        player.setPlaybackSpeed(speed)
    }

    override fun volume(level: Float) {
        // For example, 1.5 becomes 1.0 and -0.2 becomes 0.0.
        player.volume = level.coerceIn(0f, 1f)
    }

    override fun close() {
        // This is logged before release() because position reads the player.
        log.write("release at=$position")
        player.release()
    }

    private companion object {
        const val SEEK_INCREMENT_MS = 10_000L
    }
}
