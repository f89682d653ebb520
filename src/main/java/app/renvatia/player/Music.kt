/*
 * Exposes Music.now to a composable as a state-backed value, using two keyed effects: one connects
 * once, and the other polls while playing. Music is the app's handle on PlayerService: a Media3
 * MediaController that queues, plays and reads back what the service's ExoPlayer is playing.
 */
package app.renvatia.player

import android.content.ComponentName
import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player
import androidx.media3.session.MediaController
import androidx.media3.session.SessionToken
import app.renvatia.net.MusicApi
import app.renvatia.net.RenvaTiaAuth
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** What is playing: ids and metadata of the current item, position, queue and modes
 *  (repeat 0 off, 1 all, 2 one). */
object Music {
    data class Now(
        val id: String? = null, val title: String = "", val artist: String? = null,
        val coverUrl: String? = null, val owner: String? = null, val playing: Boolean = false,
        val positionMs: Long = 0, val durationMs: Long = 0, val index: Int = -1,
        val hasNext: Boolean = false, val repeat: Int = 0, val shuffle: Boolean = false,
        val queue: List<QueueEntry> = emptyList(),
    )
    data class QueueEntry(val identity: Long, val index: Int, val mediaItem: MediaItem)

    private val state = mutableStateOf(Now())
    val now: State<Now> get() = state
    private var controller: MediaController? = null
    private var pending: ListenableFuture<MediaController>? = null
    private val waiting = mutableListOf<(Player) -> Unit>()
    private val queue = PlaybackQueueSnapshot()
    private var owner: String? = null

    fun connect(ctx: Context) {
        if (controller != null || pending != null) return
        val app = ctx.applicationContext
        owner = RenvaTiaAuth.userId(app)
        val f = MediaController.Builder(app, SessionToken(app, ComponentName(app, PlayerService::class.java)))
            // A stopped service drops the controller, so the next call connects again.
            .setListener(object : MediaController.Listener {
                override fun onDisconnected(controller: MediaController) {
                    if (this@Music.controller === controller) this@Music.controller = null
                }
            })
            .buildAsync()
        pending = f
        f.addListener({
            pending = null
            val c = runCatching { f.get() }.getOrNull() ?: return@addListener
            controller = c
            c.addListener(object : Player.Listener {
                override fun onEvents(player: Player, events: Player.Events) = refresh()
            })
            waiting.toList().also { waiting.clear() }.forEach { it(c) }
            refresh()
        }, ContextCompat.getMainExecutor(app))
    }

    /** Runs [action] on the player now, or once the controller has connected. */
    private fun withPlayer(ctx: Context, action: (Player) -> Unit) {
        val c = controller
        if (c != null) { action(c); refresh() } else { waiting += action; connect(ctx) }
    }

    fun refresh() {
        val p = controller ?: return
        val item = p.currentMediaItem
        val md = p.mediaMetadata
        state.value = Now(
            id = item?.mediaId?.takeIf { it.isNotEmpty() }, title = md.title?.toString().orEmpty(),
            artist = md.artist?.toString(), coverUrl = md.artworkUri?.toString(), owner = owner,
            playing = p.playWhenReady && p.playbackState != Player.STATE_ENDED && item != null,
            positionMs = p.currentPosition, durationMs = p.duration.coerceAtLeast(0),
            index = p.currentMediaItemIndex.takeIf { item != null } ?: -1, hasNext = p.hasNextMediaItem(),
            repeat = when (p.repeatMode) { Player.REPEAT_MODE_ALL -> 1; Player.REPEAT_MODE_ONE -> 2; else -> 0 },
            shuffle = p.shuffleModeEnabled,
            queue = queue.read(p.currentTimeline, p.shuffleModeEnabled) { p.getMediaItemAt(it) },
        )
        WidgetPlayback.publish(p, owner)
    }

    fun item(id: String, url: String, title: String, artist: String?, album: String?, cover: String?): MediaItem =
        MediaItem.Builder().setMediaId(id).setUri(url).setCustomCacheKey(id).setMediaMetadata(
            MediaMetadata.Builder().setTitle(title).setArtist(artist).setAlbumTitle(album)
                .setArtworkUri(cover?.toUri()).build()
        ).build()

    fun play(ctx: Context, items: List<MediaItem>, index: Int = 0) {
        if (items.isEmpty()) return
        owner = RenvaTiaAuth.userId(ctx)
        withPlayer(ctx) { p ->
            p.setMediaItems(items, index.coerceIn(0, items.size - 1), 0L)
            p.prepare()
            p.play()
        }
    }

    /** Plays [tracks] from [index] and reports the play on [scope]. */
    fun play(ctx: Context, tracks: List<MusicApi.Track>, index: Int, scope: CoroutineScope) {
        play(ctx, tracks.map { trackItem(it) }, index)
        tracks.getOrNull(index)?.let { t -> scope.launch { runCatching { MusicApi.played(ctx, t.id) } } }
    }

    /** Plays [list] from [t]; a track no longer in the list plays nothing. */
    fun playSafely(ctx: Context, list: List<MusicApi.Track>, t: MusicApi.Track) {
        val i = list.indexOfFirst { it.id == t.id }
        if (i >= 0) play(ctx, list.map { trackItem(it) }, i)
    }

    fun trackItem(t: MusicApi.Track): MediaItem = item(t.id, t.audioUrl, t.title, t.artist, t.album, t.coverUrl)

    fun toggle() { controller?.run { if (playWhenReady && playbackState != Player.STATE_ENDED) pause() else { if (playbackState == Player.STATE_ENDED) seekToDefaultPosition(); prepare(); play() } }; refresh() }
    fun next() { controller?.takeIf { it.hasNextMediaItem() }?.seekToNextMediaItem(); refresh() }
    fun previous() { controller?.seekToPrevious(); refresh() }
    fun seekTo(ms: Long) { controller?.seekTo(ms); refresh() }
    fun seekToIndex(i: Int) { controller?.takeIf { i in 0 until it.mediaItemCount }?.seekTo(i, 0L); refresh() }
    fun cycleRepeat() { controller?.run { repeatMode = when (repeatMode) { Player.REPEAT_MODE_OFF -> Player.REPEAT_MODE_ALL; Player.REPEAT_MODE_ALL -> Player.REPEAT_MODE_ONE; else -> Player.REPEAT_MODE_OFF } }; refresh() }
    fun toggleShuffle() { controller?.run { shuffleModeEnabled = !shuffleModeEnabled }; refresh() }

    /** Stops and empties the queue (sign-out); the service's session stays. */
    fun stop() {
        controller?.run { stop(); clearMediaItems() }
        queue.clear()
        state.value = Now()
        WidgetPlayback.clear()
    }
}

/** Live playback state for any screen that wants to show what's playing. Connects on
 *  first composition and refreshes every 500 ms while something is playing. */
@Composable
fun rememberPlayerNow(): Music.Now {
    val context: Context = LocalContext.current
    val now by Music.now
    LaunchedEffect(Unit) { Music.connect(context) }
    // Restart polling whenever playing changes.
    val playing = now.playing
    LaunchedEffect(playing) {
        // now is a delegated read, so each loop check sees the latest value and the loop ends once
        // playing turns false.
        while (now.playing) {
            delay(500)
            Music.refresh()
        }
    }
    return now
}
