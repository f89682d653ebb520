/*
 * Turns the fused provider's last-location task into a suspend call that resumes with the
 * location, or with null on failure.
 */
package app.renvatia.travel.ui

import android.annotation.SuppressLint
import android.location.Location

import com.google.android.gms.location.FusedLocationProviderClient

import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The last known location. Null on failure or if none is available.
 */
@SuppressLint("MissingPermission")
internal suspend fun FusedLocationProviderClient.hereLocation(): Location? {
    // The MissingPermission lint check is suppressed, so callers must already hold location
    // permission.
    return suspendCancellableCoroutine { cont ->
        lastLocation
            .addOnSuccessListener { loc -> cont.resume(loc) { } }
            .addOnFailureListener { cont.resume(null) { } }
    }
}
