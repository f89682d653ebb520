/*
 * Registers ENTER and EXIT transitions of five activities, delivered as an
 * ACTION_ACTIVITY_TRANSITION broadcast. It also maps activity codes to the string labels used by
 * the receiver and LocationProvider. The PendingIntent that registerActivityTransitions returns is
 * the handle unregisterActivityTransitions needs.
 */
package app.renvatia.location

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.google.android.gms.location.ActivityRecognition
import com.google.android.gms.location.ActivityTransition
import com.google.android.gms.location.ActivityTransitionRequest
import com.google.android.gms.location.DetectedActivity

const val ACTION_ACTIVITY_TRANSITION = "app.renvatia.ACTIVITY_TRANSITION"

/**
 * Any code outside the five registered activities maps to "unknown".
 */
fun detectedActivityToString(type: Int): String = when (type) {
    DetectedActivity.IN_VEHICLE -> "in_vehicle"
    DetectedActivity.ON_BICYCLE -> "on_bicycle"
    DetectedActivity.STILL -> "still"
    DetectedActivity.WALKING -> "walking"
    DetectedActivity.RUNNING -> "running"
    else -> "unknown"
}

fun registerActivityTransitions(ctx: Context): PendingIntent {
    val activities = listOf(
        DetectedActivity.STILL,
        DetectedActivity.WALKING,
        DetectedActivity.RUNNING,
        DetectedActivity.ON_BICYCLE,
        DetectedActivity.IN_VEHICLE
    )
    // Ten transitions, one ENTER and one EXIT for each activity.
    val transitions = buildList {
        activities.forEach { t ->
            add(ActivityTransition.Builder().setActivityType(t).setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_ENTER).build())
            add(ActivityTransition.Builder().setActivityType(t).setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_EXIT).build())
        }
    }
    // Request code 0 with FLAG_UPDATE_CURRENT makes repeated calls yield the same PendingIntent,
    // so any returned one unregisters the registration. setPackage limits the broadcast to this
    // app.
    val pi = PendingIntent.getBroadcast(
        ctx,
        0,
        Intent(ACTION_ACTIVITY_TRANSITION).setPackage(ctx.packageName),
        PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
    )
    ActivityRecognition.getClient(ctx)
        .requestActivityTransitionUpdates(ActivityTransitionRequest(transitions), pi)
    return pi!!
}

fun unregisterActivityTransitions(ctx: Context, pi: PendingIntent) {
    ActivityRecognition.getClient(ctx).removeActivityTransitionUpdates(pi)
}
