/*
 * Connects GPS tracking to the app's tab shell with a tab spec, a composable that forwards
 * FeatureNav state and callbacks to MapTabScreen, and sign-in and sign-out hooks. Both hooks share
 * the "gps_settings" preferences, where "tracking_enabled" and "tracking_paused" decide whether
 * LocationService is started or sent the STOP action.
 */
package app.renvatia.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.compose.runtime.Composable
import androidx.core.content.ContextCompat
import app.renvatia.LocationService
import app.renvatia.core.design.R
import app.renvatia.net.RenvaTiaAuth

/**
 * The GPS tab. Its tracking state, the location-permission grant, the queue size and the
 * navigation callbacks all come from [FeatureNav].
 */
object GpsEntry : FeatureEntry {

    override val tab = TabSpec(
        R.string.nav_location,
        R.drawable.nav_gps,
        4,
    )

    @Composable
    override fun Root(nav: FeatureNav) {
        MapTabScreen(
            trackingRunning = nav.isTrackingRunning,
            trackingPaused = nav.trackingPaused,
            hasPermission = nav.hasLocationPermission,
            queueSize = nav.queueSize,
            onToggleTracking = nav::toggleTrackingPause,
            onAllowLocation = nav::allowLocation,
            onOpenRide = nav::openRide,
            onOpenWorkout = nav::openWorkout,
            onOpenTravel = nav::openTravel,
            onSettings = nav::openSettings,
        )
    }

    override fun onSignedIn(ctx: Context) {
        // Returning early without a session leaves the stored flags and the service untouched.
        if (!RenvaTiaAuth.isSignedIn(ctx)) return
        val prefs = ctx.getSharedPreferences("gps_settings", Context.MODE_PRIVATE)
        val hasPermission = ContextCompat.checkSelfPermission(
            ctx,
            Manifest.permission.ACCESS_FINE_LOCATION,
        ) == PackageManager.PERMISSION_GRANTED
        if (!hasPermission) {
            // Without fine location, tracking is turned off and a running service is stopped.
            prefs.edit().putBoolean("tracking_enabled", false).apply()
            // startService creates a service that is not already running, so checking first avoids
            // starting one only to deliver STOP.
            if (LocationService.isRunning()) {
                ctx.startService(
                    Intent(ctx, LocationService::class.java)
                        .setAction("app.renvatia.STOP")
                )
            }
            return
        }
        // Permission granted: resume tracking unless the user paused it.
        if (prefs.getBoolean("tracking_paused", false)) return
        // Only the enabled flag is written here, and the paused flag is already known to be false.
        prefs.edit().putBoolean("tracking_enabled", true).apply()
        if (!LocationService.isRunning()) {
            // startForegroundService lets the service start even while the app is in the
            // background, and Android then expects it to call startForeground soon after.
            ContextCompat.startForegroundService(ctx, Intent(ctx, LocationService::class.java))
        }
    }

    override fun onSignedOut(ctx: Context) {
        // An expired session that still has a known owner keeps tracking running.
        if (RenvaTiaAuth.expiredOwner(ctx) != null) return
        // Deliberate sign-out: stop tracking and clear both flags.
        ctx.getSharedPreferences("gps_settings", Context.MODE_PRIVATE)
            .edit()
            .putBoolean("tracking_enabled", false)
            .putBoolean("tracking_paused", false)
            .apply()
        // STOP is sent here without an isRunning check, so it goes out even when nothing is
        // running.
        ctx.startService(
            Intent(ctx, LocationService::class.java)
                .setAction("app.renvatia.STOP")
        )
    }
}
