package app.renvatia.travel.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

import app.renvatia.travel.engine.RouteEngine

import org.maplibre.android.geometry.LatLng

/** Calculates a route through the waypoints with the selected profile. */
suspend fun calculateRouteResult(
    waypoints: SnapshotStateList<LatLng>,
    routeEngine: RouteEngine,
    selectedProfileHolder: MutableState<String>,
) = routeEngine.calculateRoute(
    waypoints.map { RouteEngine.RoutePoint(it.latitude, it.longitude) },
    selectedProfileHolder.value,
)
