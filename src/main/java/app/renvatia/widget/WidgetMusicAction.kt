/*
 * Connects a MediaController to PlayerService on the main thread, sends one command through
 * WidgetPlayback.control, then releases the controller future. The connection and the command
 * share a single 2.5 s limit. Every path that gets past parameter parsing ends with a playback
 * refresh.
 */
package app.renvatia.widget

import android.content.ComponentName
import android.content.Context
import androidx.glance.GlanceId
import androidx.glance.action.ActionParameters
import androidx.glance.appwidget.action.ActionCallback
import androidx.media3.session.MediaController
import androidx.media3.session.SessionToken
import app.renvatia.net.RenvaTiaAuth
import app.renvatia.player.PlayerService
import app.renvatia.player.WidgetPlayback
import com.google.common.util.concurrent.MoreExecutors
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Handles play/pause/next taps from the widget's music row. Owner and track ids come from the Glance parameters; the
 * command is only sent while the visible Now Playing item still matches them and, for Next, has a following track.
 * In every case the widget's playback state is refreshed afterwards.
 */
class WidgetMusicAction : ActionCallback {
    /**
     * Click actions that build the row's ActionParameters must use these same key names.
     */
    companion object {
        val Owner = ActionParameters.Key<String>("music_owner")
        val Track = ActionParameters.Key<String>("music_track")
        val Verb = ActionParameters.Key<String>("music_command")
    }

    override suspend fun onAction(context: Context, glanceId: GlanceId, parameters: ActionParameters) {
        // A missing owner or track ends the tap quietly, without the refresh that the other paths
        // do.
        val owner = parameters[Owner] ?: return
        val track = parameters[Track] ?: return
        // The verb must match a Command constant name exactly. valueOf throws on anything else,
        // for example "next" in lower case, and runCatching turns that into an early return.
        val command = parameters[Verb]
            ?.let { verb -> runCatching { WidgetPlayback.Command.valueOf(verb) }.getOrNull() }
            ?: return
        val live = WidgetPlayback.visibleFor(RenvaTiaAuth.userId(context), RenvaTiaAuth.isSignedIn(context))
        // A stale tap is dropped here: the row changed track, has another owner, or Next has
        // nothing to move to.
        if (live == null || live.owner != owner || live.id != track ||
            (command == WidgetPlayback.Command.Next && !live.hasNext)
        ) {
            TodayWidget.refreshPlayback(context)
            return
        }

        // A MediaController is tied to the looper of the thread that builds it, so it is built and
        // used on the main thread. The immediate dispatcher skips a redispatch when already there.
        withContext(Dispatchers.Main.immediate) {
            val appContext = context.applicationContext
            val future = MediaController.Builder(
                appContext,
                SessionToken(appContext, ComponentName(appContext, PlayerService::class.java))
            ).buildAsync()
            try {
                // On timeout the block yields null and execution falls through to the release and
                // the refresh.
                withTimeoutOrNull(2_500) {
                    // Waits for the session connection without blocking the main thread.
                    val controller = suspendCancellableCoroutine<MediaController> { continuation ->
                        future.addListener({
                            // runCatching captures the failure of future.get. The isActive checks
                            // skip resuming once the timeout has cancelled the wait.
                            val result = runCatching { future.get() }
                            val failure = result.exceptionOrNull()
                            if (failure == null) {
                                if (continuation.isActive) continuation.resume(result.getOrThrow())
                            } else if (continuation.isActive) {
                                continuation.resumeWithException(failure)
                            }
                        }, MoreExecutors.directExecutor())
                    }
                    // The expected owner and track are handed over together with the command.
                    WidgetPlayback.control(
                        controller,
                        RenvaTiaAuth.userId(context),
                        RenvaTiaAuth.isSignedIn(context),
                        owner,
                        track,
                        command
                    )
                }
            } catch (error: Exception) {
                // The timeout's own cancellation is absorbed by withTimeoutOrNull, so only an
                // outer cancellation reaches here, and it is rethrown.
                if (error is CancellationException) throw error
                // Connection or control failures are ignored; the widget is refreshed below.
            } finally {
                // Releases the controller if it connected, or cancels the connection if it did
                // not.
                MediaController.releaseFuture(future)
            }
        }
        // Refreshes after success too, so the widget reflects the state the command produced.
        TodayWidget.refreshPlayback(context)
    }
}
