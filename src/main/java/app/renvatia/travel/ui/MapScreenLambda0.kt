/*
 * Shares one OnStyleLoaded class across four style routines. The id picks the target, and the
 * single captured value is cast to whatever that routine needs.
 */
package app.renvatia.travel.ui

import org.maplibre.android.maps.Style

import android.content.Context
import android.location.Location

import androidx.compose.runtime.snapshots.SnapshotStateList

import app.renvatia.map.RainRadar

// Shared style callback: [id] selects which captured callback runs.
class MapScreen11Lambda0(private val id: Int, private val captured: Any?) : Style.OnStyleLoaded {
    override fun onStyleLoaded(style: Style) {
        when (id) {
            // The captured value must be a Context for the offline-tiles setup.
            0 -> MapScreen11.styleLoaded(style, captured as Context)
            // The captured value must be the rain radar frame to show.
            1 -> MapScreen17.styleLoaded(style, captured as RainRadar.Frame)
            // The captured value must be a Location. Ids 3 and above expect the snapshot list of
            // POIs.
            2 -> MapScreen18.styleLoaded(style, captured as Location)
            else -> MapScreen45.styleLoaded(style, captured as SnapshotStateList<app.renvatia.travel.data.PoiRepository.Poi>)
        }
    }
}
