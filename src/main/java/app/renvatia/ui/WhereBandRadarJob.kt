/*
 * Keeps the caller's radar state filled with the latest manifest.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableState

import app.renvatia.map.RainRadar

import kotlinx.coroutines.delay

/** Refreshes the rain radar every five minutes while the track or friends place is shown. */
private suspend fun whereBandRadarJob(place: Place, radar: MutableState<RainRadar.Manifest?>) {
    // place never changes within one call, so this loops until the coroutine is cancelled, or
    // never runs.
    while (place == Place.Track || place == Place.Friends) {
        radar.value = RainRadar.manifest()
        delay(300_000)
    }
}
