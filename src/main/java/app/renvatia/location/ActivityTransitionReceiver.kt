/*
 * Turns activity-transition broadcasts into a LocationService start carrying an "activity_type"
 * label, which LocationProvider uses to choose its request settings.
 */
package app.renvatia.location

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.renvatia.LocationService
import com.google.android.gms.location.ActivityTransition
import com.google.android.gms.location.ActivityTransitionResult
import com.google.android.gms.location.DetectedActivity

class ActivityTransitionReceiver : BroadcastReceiver() {

    override fun onReceive(ctx: Context, intent: Intent) {
        if (!intent.hasExtra("com.google.android.location.internal.EXTRA_ACTIVITY_TRANSITION_RESULT")) return
        val result = ActivityTransitionResult.extractResult(intent) ?: return
        val events = result.transitionEvents
        // The latest ENTER event wins, so ENTER walking then ENTER in_vehicle gives "in_vehicle".
        // Leaving STILL with no ENTER gives "unknown". Any other batch is dropped.
        val last = events.lastOrNull { it.transitionType == ActivityTransition.ACTIVITY_TRANSITION_ENTER }
        val exitedStill = events.any { it.transitionType == ActivityTransition.ACTIVITY_TRANSITION_EXIT && it.activityType == DetectedActivity.STILL }
        val activityType = when {
            last != null -> detectedActivityToString(last.activityType)
            exitedStill -> "unknown"
            else -> return
        }
        val svc = Intent(ctx, LocationService::class.java).putExtra("activity_type", activityType)
        // A refused foreground start is swallowed.
        runCatching { ctx.startForegroundService(svc) }
    }
}
