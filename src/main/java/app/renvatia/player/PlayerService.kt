package app.renvatia.player

import android.app.PendingIntent
import android.content.Intent

import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.okhttp.OkHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.session.MediaSession
import androidx.media3.session.MediaSessionService

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

class PlayerService : MediaSessionService() {
    private var session: MediaSession? = null

    override fun onCreate() {
        super.onCreate()
        val ctx = this

        // OkHttp client that attaches the access token for the app's backend.
        val http = OkHttpClient.Builder()
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .addInterceptor(BearerInterceptor(ctx))
            .build()

        // DefaultDataSource serves local and content URIs itself and hands http(s) to OkHttp, so
        // only network fetches carry the interceptor.
        // Tracks saved offline are read from Offline's cache first; misses go to this same stack.
        val dataSourceFactory = Offline.dataSourceFactory(ctx)

        // With audio focus handled, the player pauses or ducks when another app takes focus.
        val player = ExoPlayer.Builder(ctx)
            .setMediaSourceFactory(DefaultMediaSourceFactory(dataSourceFactory))
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(C.USAGE_MEDIA)
                    .setContentType(C.AUDIO_CONTENT_TYPE_MUSIC)
                    .build(),
                /* handleAudioFocus = */ true,
            )
            .setHandleAudioBecomingNoisy(true) // pause on unplugging headphones
            .build()

        // Tapping the notification returns to the app.
        val launch = packageManager.getLaunchIntentForPackage(packageName)
        // The launch intent can be null; then no session activity is set. FLAG_IMMUTABLE is
        // required for PendingIntents on Android 12 and later.
        val activityPending = launch?.let {
            PendingIntent.getActivity(ctx, 0, it, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        }

        session = MediaSession.Builder(ctx, player)
            .apply { activityPending?.let { setSessionActivity(it) } }
            .build()
    }

    /**
     * Returns null before onCreate and after onDestroy.
     */
    override fun onGetSession(controllerInfo: MediaSession.ControllerInfo): MediaSession? = session

    // When the user swipes the app away, stop if nothing is playing.
    override fun onTaskRemoved(rootIntent: Intent?) {
        val p = session?.player
        // Keeps the service alive in the background only while a queue exists and playback is
        // wanted.
        if (p == null || !p.playWhenReady || p.mediaItemCount == 0) stopSelf()
    }

    override fun onDestroy() {
        session?.run {
            // The player is released before the session built on it.
            player.release()
            release()
        }
        // Cleared so later onGetSession calls get null rather than a released session.
        session = null
        super.onDestroy()
    }
}
