/*
 * Bootstraps the main process once per launch. It returns early in the torrent-browser process,
 * then publishes the application context and wires alarm, playback and sign-out callbacks to
 * widget, service and cache updates. It also cleans up old leftovers, installs the crash logger,
 * and initialises map and routing. As Coil's ImageLoaderFactory, it builds the loader that
 * Coil.imageLoader later returns, including during sign-out teardown. Subclasses may override
 * getMapboxToken, forgetWidget and refreshPlayback, and the callbacks registered here live as long
 * as the process.
 */
package app.renvatia.runtime

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build

import androidx.core.content.pm.ShortcutManagerCompat

import app.renvatia.map.Geoid
import app.renvatia.travel.util.AppLog
import app.renvatia.ui.AppContext
import app.renvatia.ui.GpsEntry
import app.renvatia.ui.stableImageKey

import coil.ImageLoader
import coil.ImageLoaderFactory
import coil.decode.VideoFrameDecoder
import coil.disk.DiskCache
import coil.intercept.Interceptor
import coil.memory.MemoryCache
import coil.request.ImageResult

import java.util.Date

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import okio.Path.Companion.toOkioPath

// Process-wide bootstrap for the native shell: the image loader, logging,
// the crash log and the sign-out teardown.
open class NativeApplication : Application(), ImageLoaderFactory {

    // The platform's crash handler, captured before ours is installed so a crash
    // is still handed on to it.
    private val defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()

    companion object {
        // Application context of the main process, set at the start of onCreate.
        lateinit var appContext: Context
            // Written only on the main-process path of onCreate, so reading it earlier or in the
            // torrent_browser process throws UninitializedPropertyAccessException.
            private set
    }

    /**
     * Read once in onCreate, copied into MapboxConfig.TOKEN and passed to MapLibre, so an override
     * must not depend on anything onCreate sets up later.
     */
    open fun getMapboxToken(): String = ""

    override fun onCreate() {
        super.onCreate()
        // The isolated torrent-browser process needs no app bootstrap.
        if (Build.VERSION.SDK_INT >= 28 &&
            Application.getProcessName().endsWith(":torrent_browser")) return
        // Below API 28 the process-name check is skipped, so the full bootstrap runs in every
        // process.
        appContext = applicationContext
        app.renvatia.widget.WidgetWave.install(this)
        // Refresh the today widget's playback state whenever alarms change.
        app.renvatia.alarm.AlarmStore.onChanged = { ctx ->
            kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.Default)
                .launch { app.renvatia.widget.TodayWidget.refreshPlayback(ctx) }
        }
        AppContext.value = applicationContext
        // Back online: resend chat, flush the outboxes and drafts, reload screens shown from cache.
        app.renvatia.net.ApiCache.watch(this)
        // One-time adoption or removal of workouts saved without an owner.
        claimLegacyWorkouts()
        Geoid.init(this)

        // Remove preference files left by older VPN builds.
        try {
            // Any failure here is swallowed so cleanup problems never stop startup.
            deleteSharedPreferences("vpn_store")
            deleteSharedPreferences("vpn_device")
        } catch (_: Throwable) {
        }

        // Retire the VPN pause shortcuts that older builds left behind.
        try {
            // Ids are matched by prefix only, so every pinned shortcut whose id starts with
            // vpn-pause- is collected.
            val stale = ShortcutManagerCompat.getShortcuts(
                this,
                ShortcutManagerCompat.FLAG_MATCH_PINNED,
            ).map { it.id }.filter { it.startsWith("vpn-pause-") }
            if (stale.isNotEmpty()) {
                ShortcutManagerCompat.removeDynamicShortcuts(this, stale)
                ShortcutManagerCompat.disableShortcuts(this, stale, null)
            }
        } catch (_: Throwable) {
        }

        // SupervisorJob keeps one failing child (refresh, backup forget, engine sign-out) from
        // cancelling the others. Main.immediate runs launched work at once when already on the
        // main thread, and this scope is never cancelled.
        val scope = kotlinx.coroutines.CoroutineScope(
            kotlinx.coroutines.SupervisorJob() + kotlinx.coroutines.Dispatchers.Main.immediate
        )
        // Debounce playback changes: a newer change cancels the pending refresh.
        var refreshJob: Job? = null
        // refreshJob is captured by the lambda and persists between calls. Example: three changes
        // 30 ms apart cancel the first two jobs during their delay, so refreshPlayback runs once,
        // 100 ms after the last change.
        app.renvatia.player.WidgetPlayback.onChanged = {
            refreshJob?.cancel()
            refreshJob = scope.launch {
                delay(100)
                refreshPlayback()
            }
        }
        app.renvatia.net.RenvaTiaAuth.setOnSignedOut {
            // Each teardown step is guarded on its own so one failing step does
            // not skip the rest.
            try { GpsEntry.onSignedOut(this) } catch (_: Throwable) {}
            // Both steps share one runCatching, so an exception from the preference write also
            // skips stopping the service.
            runCatching {
                // Stop a running workout so the next account does not inherit it.
                getSharedPreferences("gps_settings", MODE_PRIVATE).edit()
                    .putBoolean("workout_active", false).apply()
                if (app.renvatia.WorkoutService.isRunning())
                    startService(Intent(this, app.renvatia.WorkoutService::class.java)
                        .setAction("app.renvatia.STOP_WORKOUT"))
            }
            scope.launch {
                // runCatching keeps a failure inside the coroutine; otherwise, with no exception
                // handler in the scope, it would reach the crash logger installed below.
                runCatching { app.renvatia.work.Backup.forget(this@NativeApplication) }
            }
            // The previous account's torrent work ends with its session.
            app.renvatia.torrent.TorrentService.stop(this)
            // The account is read before launching, so the coroutine signs out the account active
            // at sign-out even if TorrentEngine.account changes first.
            val engineAccount = app.renvatia.torrent.TorrentEngine.account
            scope.launch { app.renvatia.torrent.TorrentEngine.signOut(engineAccount) }
            app.renvatia.player.VideoHost.INSTANCE.movie = null
            // Capture the ending owner first: by the time the posted stop runs,
            // playback may already belong to the next account.
            val endingOwner = app.renvatia.player.WidgetPlayback.state.value?.owner
            app.renvatia.player.WidgetPlayback.clear()
            // The check is queued behind the current main-thread work. Example: ending owner A; if
            // B owns playback when the check runs, music continues, and if the owner is null or A,
            // Music.stop runs.
            android.os.Handler(android.os.Looper.getMainLooper()).post {
                val activeOwner = app.renvatia.player.WidgetPlayback.state.value?.owner
                if (activeOwner == null || activeOwner == endingOwner)
                    try { app.renvatia.player.Music.stop() } catch (_: Throwable) {}
            }
            forgetWidget()
            // Image caches hold account content: clear memory now, disk off the
            // main thread.
            val imageLoader = coil.Coil.imageLoader(this)
            imageLoader.memoryCache?.clear()
            Thread {
                try { imageLoader.diskCache?.clear() } catch (_: Throwable) {}
            }.start()
        }
        app.renvatia.security.AppLockLifecycle(this).install()

        // The token must be set before MapLibre.getInstance reads it below.
        app.renvatia.map.MapboxConfig.TOKEN = getMapboxToken()
        AppLog.init()
        AppLog.i("GpsApp", "started v" + app.renvatia.net.AppUpdate.installed(this))
        app.renvatia.chat.CallWiring.install(this)
        // Installed after AppLog.init so the handler can log; a crash earlier in onCreate goes
        // straight to the platform handler.
        installCrashLogger()
        try {
            org.maplibre.android.MapLibre.getInstance(
                this, app.renvatia.map.MapboxConfig.TOKEN,
                org.maplibre.android.WellKnownTileServer.Mapbox)
        } catch (t: Throwable) {
            // MapLibre failure is only logged and startup continues.
            AppLog.e("GpsApp", "MapLibre init failed: ${t.message}")
        }
        app.renvatia.travel.engine.BRouterSetup.init(this)
    }

    // Legacy workouts without an owner are adopted by the signed-in account, or
    // dropped when nobody is signed in. The flag is only set once that succeeded,
    // so a failed attempt is retried on the next launch.
    private fun claimLegacyWorkouts() {
        val gps = getSharedPreferences("gps_settings", Context.MODE_PRIVATE)
        if (gps.getBoolean("workout_owner_v9", false)) return
        // Runs in a throwaway IO scope that onCreate does not wait for, so the claim may finish
        // after the app is already in use.
        kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.IO).launch {
            runCatching {
                val db = app.renvatia.data.LocationDatabase.get(this@NativeApplication)
                val dao = db.workoutDao()
                val me = app.renvatia.net.RenvaTiaAuth.userId(this@NativeApplication)
                if (me != null) dao.claimLegacy(me) else dao.dropLegacy()
                gps.edit().putBoolean("workout_owner_v9", true).apply()
            }
        }
    }

    // Writes uncaught crashes to crash.log in private storage and to AppLog,
    // then hands them on to the previous handler.
    private fun installCrashLogger() {
        Thread.setDefaultUncaughtExceptionHandler { thread, e ->
            runCatching {
                // MODE_PRIVATE replaces the file, so crash.log holds only the latest crash.
                openFileOutput("crash.log", MODE_PRIVATE).use {
                    it.write("${Date()} thread=${thread.name}\n${e.stackTraceToString()}".toByteArray())
                }
            }
            runCatching {
                AppLog.e("CRASH", "Thread: " + thread.name)
                AppLog.e("CRASH", e.stackTraceToString())
            }
            // The forwarded handler is the one in place when this object was constructed, and each
            // logging step is guarded so it is always reached.
            defaultUncaughtExceptionHandler?.uncaughtException(thread, e)
        }
    }

    /**
     * Called from the sign-out teardown after the playback cleanup.
     */
    open fun forgetWidget() {
        app.renvatia.widget.WidgetSnapshot.forget(this)
    }

    /**
     * Reached only through the debounced playback callback, on the main dispatcher.
     */
    open suspend fun refreshPlayback() {
        app.renvatia.widget.WidgetWave.follow(this)
        app.renvatia.widget.TodayWidget.refreshPlayback(this)
    }

    // About 20% of memory for the memory cache plus a fixed 300 MiB disk cache.
    override fun newImageLoader(): ImageLoader = ImageLoader.Builder(this)
        .memoryCache {
            // Coil sizes this as a fraction of the memory available to the app.
            MemoryCache.Builder(this)
                .maxSizePercent(0.20)
                .build()
        }
        .diskCache {
            DiskCache.Builder()
                .directory(cacheDir.resolve("images").toOkioPath())
                .maxSizePercent(0.0)
                .maxSizeBytes(300L * 1024 * 1024)
                .build()
        }
        .respectCacheHeaders(false)
        .crossfade(100)
        .components {
            // Lets Coil decode a still frame from video data.
            add(VideoFrameDecoder.Factory())
            add(app.renvatia.ui.PhotoFull.ToUrl)
            // Cache http images under stableImageKey(url) unless the request
            // already sets both cache keys.
            add(object : Interceptor {
                override suspend fun intercept(chain: Interceptor.Chain): ImageResult {
                    val request = chain.request
                    val data = request.data
                    // Only String and Uri data are inspected; other data types pass through
                    // unchanged.
                    val url = (data as? String) ?: (data as? Uri)?.toString()
                    // The prefix check matches https as well as http.
                    if (url != null && url.startsWith("http")) {
                        val diskKey = request.diskCacheKey
                        val memoryKey = request.memoryCacheKey
                        if (memoryKey == null || diskKey == null) {
                            val stable = stableImageKey(url)
                            // Urls that map to the same stable key share one memory and disk
                            // entry; when the key equals the url, no new request is built.
                            if (stable == url) return chain.proceed(request)
                            val builder = request.newBuilder()
                            // Only missing keys are filled. Example: a request with memoryCacheKey
                            // "m" and no disk key keeps "m" and gets the stable disk key.
                            if (memoryKey == null) builder.memoryCacheKey(stable)
                            if (diskKey == null) builder.diskCacheKey(stable)
                            return chain.proceed(builder.build())
                        }
                    }
                    return chain.proceed(request)
                }
            })
        }
        .build()

}
