/*
 * Runs a near-me POI search and publishes the results into Compose state. With no kinds selected
 * it clears the results. When offline it does nothing. Otherwise it polls for a position fix, asks
 * findNearby for POIs of each kind, and publishes a flat list sorted by kind together with the
 * search centre. A pending announcement kind produces one toast and is then cleared.
 */
package app.renvatia.travel.ui

import androidx.compose.runtime.MutableState

import app.renvatia.travel.data.PoiRepository

/**
 * Run the "near me" search for the given [nearKinds] around the current
 * position and publish the results into [nearItems] and [nearCentre].
 */
suspend fun nearbySearch(
    nearKinds: List<NearKind>,
    nearItems: MutableState<List<Pair<NearKind, PoiRepository.Poi>>>,
    nearCentre: MutableState<Pair<Double, Double>?>,
    isOnline: MutableState<Boolean>,
    lastLocationRef: Ref<android.location.Location?>,
    mapLibreMap: MutableState<org.maplibre.android.maps.MapLibreMap?>,
    nearAnnounce: MutableState<NearKind?>,
    context: android.content.Context,
) {
    // The clearing happens before the online check, so deselecting every kind empties the results
    // even while offline.
    if (nearKinds.isEmpty()) {
        nearItems.value = emptyList()
        nearCentre.value = null
        return
    }
    // Returning here leaves the previously published results untouched.
    if (!isOnline.value) return
    // Wait up to 15 × 2 s for a position fix.
    var here = hereNow(lastLocationRef, mapLibreMap)
    repeat(15) {
        // This only ends the current iteration. Once a fix exists, the remaining iterations do
        // nothing and skip the delay.
        if (here != null) return@repeat
        kotlinx.coroutines.delay(2_000)
        here = hereNow(lastLocationRef, mapLibreMap)
    }
    val hereP = here ?: return
    // coroutineScope returns only after any child coroutines that findNearby launches have
    // finished.
    val resolved = kotlinx.coroutines.coroutineScope { findNearKinds(nearKinds, hereP) }
    // sortedBy is stable, so the kinds appear in enum order and each kind's POIs keep the order
    // findNearby returned them in.
    nearItems.value = resolved.flatMap { (kind, list) -> list.map { kind to it } }
        .sortedBy { it.first.ordinal }
    // Remember where the search was centred.
    nearCentre.value = hereP.latitude to hereP.longitude
    val counts = resolved.joinToString { "${it.second.size}${it.first.name} " }
    app.renvatia.travel.util.AppLog.i("NAV", "nearby $counts within 50 km")
    // Explicit near-me tap — say what was (or wasn't) found.
    nearAnnounce.value?.let { kind ->
        val n = resolved.firstOrNull { it.first == kind }?.second?.size ?: 0
        android.widget.Toast.makeText(
            context,
            if (n > 0) context.getString(app.renvatia.core.design.R.string.mobile_navNearFound, n.toString())
            else context.getString(app.renvatia.core.design.R.string.mobile_navNearNone),
            android.widget.Toast.LENGTH_SHORT,
        ).show()
        // Clearing this means a later run without a fresh tap shows no toast.
        nearAnnounce.value = null
    }
}
