/*
 * Sets up process-wide state when the app starts. It first publishes the application context to
 * two global holders, then initialises AppLog, installs a crash logger, initialises MapLibre with
 * the Mapbox token and finally runs BRouterSetup. On an uncaught exception, the crash logger
 * writes the stack trace to a private file and to AppLog, then hands off to the previous default
 * handler.
 */
package app.renvatia

import android.app.Application
import android.content.Context
import app.renvatia.map.MapboxConfig
import app.renvatia.travel.engine.BRouterSetup
import app.renvatia.travel.util.AppLog
import app.renvatia.ui.AppContext
import java.util.Date
import org.maplibre.android.MapLibre
import org.maplibre.android.WellKnownTileServer

class GpsApp : Application() {

    /**
     * Captured at construction, before installCrashLogger replaces it, so the new handler can
     * chain to the earlier one.
     */
    private val defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()

    override fun onCreate() {
        super.onCreate()
        appContext = applicationContext
        AppContext.value = applicationContext
        MapboxConfig.TOKEN = "YOUR_MAPBOX_ACCESS_TOKEN"
        AppLog.init()
        AppLog.i("GpsApp", "started v0.31")
        installCrashLogger()
        // A MapLibre failure is logged and swallowed, so BRouterSetup.init still runs.
        try {
            MapLibre.getInstance(this, MapboxConfig.TOKEN, WellKnownTileServer.Mapbox)
        } catch (t: Throwable) {
            AppLog.e("GpsApp", "MapLibre init failed: ${t.message}")
        }
        BRouterSetup.init(this)
    }

    private fun installCrashLogger() {
        Thread.setDefaultUncaughtExceptionHandler { thread, throwable ->
            // Синхронно пишем в файл — потоки скоро умрут
            try {
                // MODE_PRIVATE truncates the file, so crash.log keeps only the latest crash.
                openFileOutput("crash.log", MODE_PRIVATE).use {
                    it.write("${Date()} thread=${thread.name}\n${throwable.stackTraceToString()}".toByteArray())
                }
            } catch (_: Throwable) {}
            // Также в AppLog для отображения в приложении
            try {
                AppLog.e("CRASH", "Thread: ${thread.name}")
                AppLog.e("CRASH", throwable.stackTraceToString())
            } catch (_: Throwable) {}
            // Delegating keeps the platform's usual crash handling; the call is skipped when no
            // earlier handler existed.
            defaultUncaughtExceptionHandler?.uncaughtException(thread, throwable)
        }
    }

    companion object {
        /**
         * Assigned in onCreate; reading it before then throws
         * UninitializedPropertyAccessException.
         */
        lateinit var appContext: Context
            private set
    }
}
