/*
 * Waits for a known position, then flies the camera there once the map and its style are ready.
 * For a friend's device only, it then keeps feeding position changes to CameraFollowCollector so
 * the camera trails it. The shared flying flag covers only that first flight.
 */
package app.renvatia.map

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow

import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

import org.maplibre.android.camera.CameraUpdateFactory
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.MapView

/**
 * In close-up mode, flies to the picked device's newest position and — when a friend's
 * device is picked — keeps the camera on it while its position moves (edge-triggered).
 * [flying] is true for the duration of the flight.
 */
internal suspend fun closeUpFlight(
    closeUp: Boolean,
    flying: MutableState<Boolean>,
    friendPicked: Boolean,
    maplibreDelegate: MutableState<MapLibreMap?>,
    styleReadyDelegate: MutableState<Boolean>,
    selectedRef: MutableState<DeviceHistory?>,
    liveShown: MutableState<DeviceHistory?>,
    uploaded: MutableState<Boolean>,
    pointsRef: MutableState<List<Pair<LatLng, Long>>>,
    facesRef: MutableState<List<Pair<LatLng, Long>>>,
    mapViewDelegate: MutableState<MapView?>,
) {
    val map = getMaplibre(maplibreDelegate) ?: return
    if (!getStyleReady(styleReadyDelegate) || !closeUp) return
    // Suspends until newestPosition yields non-null, re-reading it whenever any snapshot state it
    // reads changes.
    val target = snapshotFlow { newestPosition(selectedRef, liveShown, uploaded, pointsRef, facesRef) }
        .filterNotNull()
        .first()
    flying.value = true
    // The finally clears flying even when the flight is cancelled or throws.
    try { flyAndWait(map, CameraUpdateFactory.newLatLngZoom(target, 16.0), 700) }
    finally { flying.value = false }
    if (!friendPicked) return
    // This collection never completes on its own; it ends only when the calling coroutine is
    // cancelled.
    snapshotFlow { newestPosition(selectedRef, liveShown, uploaded, pointsRef, facesRef) }
        .filterNotNull()
        .collect(CameraFollowCollector(map, mapViewDelegate))
}
