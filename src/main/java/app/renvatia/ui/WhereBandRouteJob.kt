/*
 * Replaces the routed track held in caller-owned state with a road-following version of the raw
 * points.
 */
package app.renvatia.ui

import android.content.Context

import androidx.compose.runtime.MutableState

import app.renvatia.map.RoadRoute
import app.renvatia.net.GpsApi
import app.renvatia.net.GpsWebApi

import java.util.concurrent.CancellationException

/**
 * Routes the track along roads, keyed by whose track it is (the friend's grant, or "me").
 * On failure the last routed track stays; cancellation is passed on.
 */
private suspend fun whereBandRouteJob(
    ctx: Context,
    friend: GpsWebApi.Friend?,
    track: List<GpsApi.Point>,
    trackRouted: MutableState<List<GpsApi.Point>>,
) {
    // A friend with grantId "g1" gives "home:g1"; no friend gives "home:me".
    val key = "home:${friend?.grantId ?: "me"}"
    trackRouted.value =
        try {
            RoadRoute.forPoints(ctx, key, track)
        } catch (e: CancellationException) {
            // Rethrown before the general catch so that cancelling the coroutine stops the job.
            throw e
        } catch (e: Throwable) {
            // Writing the current value back leaves the previous routing in place.
            trackRouted.value
        }
}
