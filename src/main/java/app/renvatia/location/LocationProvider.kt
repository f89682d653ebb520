/*
 * Wraps the fused location client with one callback that forwards every location, including each
 * one in a batched result, to onLocation. start picks a request by activity label and replaces any
 * earlier request, so it can be called again whenever the activity changes. stop removes the
 * updates.
 */
package app.renvatia.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.os.Looper
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority

class LocationProvider(ctx: Context, private val onLocation: (Location) -> Unit) {
    private val fused = LocationServices.getFusedLocationProviderClient(ctx)

    private val callback = object : LocationCallback() {
        override fun onLocationResult(result: LocationResult) {
            result.locations.forEach { onLocation(it) }
        }
    }

    /**
     * Still and on-foot labels get slower, lower-power requests. "in_vehicle" and any unlisted
     * label get high accuracy every 8 s, but the fallback allows only 15 s of batching instead of
     * 30 s.
     */
    private fun buildRequest(activityType: String): LocationRequest = when (activityType) {
        "still", "still_check" -> LocationRequest.Builder(Priority.PRIORITY_LOW_POWER, 300_000L)
            .setMinUpdateDistanceMeters(50f).setMaxUpdateDelayMillis(360_000L).setWaitForAccurateLocation(false).build()
        "walking", "running" -> LocationRequest.Builder(Priority.PRIORITY_BALANCED_POWER_ACCURACY, 15_000L)
            .setMinUpdateDistanceMeters(15f).setMaxUpdateDelayMillis(60_000L).setWaitForAccurateLocation(false).build()
        "on_bicycle" -> LocationRequest.Builder(Priority.PRIORITY_BALANCED_POWER_ACCURACY, 10_000L)
            .setMinUpdateDistanceMeters(20f).setMaxUpdateDelayMillis(30_000L).setWaitForAccurateLocation(false).build()
        "in_vehicle" -> LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 8_000L)
            .setMinUpdateDistanceMeters(30f).setMaxUpdateDelayMillis(30_000L).setWaitForAccurateLocation(false).build()
        else -> LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 8_000L)
            .setMinUpdateDistanceMeters(30f).setMaxUpdateDelayMillis(15_000L).setWaitForAccurateLocation(false).build()
    }

    @SuppressLint("MissingPermission")
    fun start(activityType: String) {
        val request = buildRequest(activityType)
        // Removing first ensures only the new request feeds the shared callback.
        fused.removeLocationUpdates(callback)
        // Location callbacks run on the main thread.
        fused.requestLocationUpdates(request, callback, Looper.getMainLooper())
    }

    fun stop() {
        fused.removeLocationUpdates(callback)
    }
}
