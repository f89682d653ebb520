/*
 * Plays one chat voice note at a time on a single ExoPlayer and exposes its progress as a
 * StateFlow. toggle pauses or resumes the loaded note when the key matches; otherwise it releases
 * that player and builds a new one. stop is the only path that releases the player and resets the
 * state. publish feeds every change into the flow. It is called from listener events, from each
 * command, and from a main-thread tick that reposts itself every 200 ms while playing or
 * buffering.
 */
package app.renvatia.player

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.datasource.okhttp.OkHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

// In-chat voice-note player.
object ChatAudio {

    /**
     * key names the note the player holds; a null key with all-zero fields means nothing is
     * loaded.
     */
    data class State(
        val key: String? = null,
        val playing: Boolean = false,
        val buffering: Boolean = false,
        val positionMs: Long = 0,
        val durationMs: Long = 0,
    )

    private val mutable = MutableStateFlow(State())
    val state: StateFlow<State> = mutable

    private var player: ExoPlayer? = null

    private val handler = Handler(Looper.getMainLooper())

    // Refresh on listener events, and tick the scrubber by hand while playing or buffering.
    private val tick = object : Runnable {
        // Reposts only while playing or buffering, so the loop ends by itself once the clip is
        // paused, ended or idle; a null player also ends it.
        override fun run() {
            val p = player ?: return
            publish(p)
            if (p.isPlaying || p.playbackState == Player.STATE_BUFFERING) {
                handler.postDelayed(this, 200)
            }
        }
    }

    private fun publish(player: Player) {
        mutable.value = mutable.value.copy(
            // playing = intent to play, unless ended.
            playing = player.playWhenReady &&
                player.playbackState != Player.STATE_ENDED,
            buffering = player.playbackState == Player.STATE_BUFFERING,
            positionMs = player.currentPosition.coerceAtLeast(0),
            durationMs = player.duration.takeIf { it > 0 } ?: 0,
        )
    }

    /** Play/pause a voice note; switching notes swaps the source. */
    fun toggle(ctx: Context, key: String, uri: String) {
        val p = player
        // For the same note, an ended clip restarts from 0; otherwise playWhenReady flips between
        // pause and play.
        if (p != null && mutable.value.key == key) {
            if (p.playbackState == Player.STATE_ENDED) {
                p.seekTo(0); p.play()
            } else if (p.playWhenReady) p.pause()
            else p.play()
            publish(p)
            handler.post(tick)
            return
        }
        // For a different note, or when there is no player, the old player is released first so
        // only one exists.
        stop()
        val media = ExoPlayer.Builder(ctx.applicationContext)
            // Buffer 5-30 s; start after 0.5 s buffered (1 s after a rebuffer).
            .setLoadControl(
                androidx.media3.exoplayer.DefaultLoadControl.Builder()
                    .setBufferDurationsMs(
                        5_000, 30_000,
                        500, 1_000,
                    )
                    .build(),
            )
            // Progressive source read through the shared OkHttp client.
            .setMediaSourceFactory(
                androidx.media3.exoplayer.source.ProgressiveMediaSource.Factory(
                    OkHttpDataSource.Factory(videoHttp(ctx.applicationContext, false)),
                    androidx.media3.extractor.DefaultExtractorsFactory(),
                ),
            )
            .build().apply {
            // Media usage, music content; the player handles audio focus.
            setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(C.USAGE_MEDIA)
                    .setContentType(C.AUDIO_CONTENT_TYPE_MUSIC)
                    .build(),
                true,
            )
            addListener(object : Player.Listener {
                override fun onEvents(player: Player, events: Player.Events) {
                    publish(player)
                    if (player.isPlaying) {
                        // Removing the tick before posting it keeps a single tick loop running
                        // instead of stacking one loop per event.
                        handler.removeCallbacks(tick); handler.post(tick)
                    }
                }
                override fun onPlaybackStateChanged(state: Int) {
                    // At the end: pause and rewind.
                    if (state == Player.STATE_ENDED) {
                        // These resolve to the player's own pause and seekTo, so the clip rests at
                        // 0 with playWhenReady false and the next toggle plays it.
                        pause(); seekTo(0)
                    }
                }
                override fun onPlayerError(error: androidx.media3.common.PlaybackException) {
                    // Releases the failed player and clears the key, so the next toggle of the
                    // same note builds a fresh player.
                    ChatAudio.stop()
                }
            })
        }
        media.setMediaItem(MediaItem.fromUri(uri))
        media.prepare()
        media.playWhenReady = true
        player = media
        // The state is published at once so the UI shows the new note as playing and buffering
        // before the first listener event arrives.
        mutable.value = State(key = key, playing = true, buffering = true)
        handler.post(tick)
    }

    fun pause() {
        player?.pause()
        player?.let { publish(it) }
    }

    /** Seek to a fraction of the clip's duration. */
    fun seekTo(fraction: Float) {
        val p = player ?: return
        val dur = p.duration
        if (dur > 0) {
            // For example, fraction 0.25 of a 40_000 ms clip seeks to 10_000 ms; with an unknown
            // duration the call does nothing.
            p.seekTo((fraction.coerceIn(0f, 1f) * dur).toLong())
            publish(p)
        }
    }

    /** Where a voice note is read from: the attachment file when its id is known,
     *  else the given url. */
    fun source(fileId: String?, url: String): String =
        if (fileId != null) "https://media.example/api/files/$fileId/view?v=orig" else url

    fun stop() {
        handler.removeCallbacks(tick)
        // Resetting to State() clears key, so the next toggle always builds a fresh player.
        player?.release(); player = null
        mutable.value = State()
    }
}
