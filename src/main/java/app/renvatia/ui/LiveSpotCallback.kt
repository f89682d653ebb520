/*
 * Receives fused location updates and writes each accurate enough fix into a Compose state holder
 * that the UI observes.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableState
import app.renvatia.net.LiveFix
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult

class LiveSpotCallback(
    private val ownDelegate: MutableState<LiveFix.Fix?>
) : LocationCallback() {
    override fun onLocationResult(result: LocationResult) {
        // Ignore fixes whose reported accuracy is worse than 60 m
        val loc = result.lastLocation?.takeIf { !it.hasAccuracy() || it.accuracy <= 60f }
        if (loc != null) {
            this.ownDelegate.value = LiveFix.Fix(loc.latitude, loc.longitude, loc.time)
        }
    }
}
