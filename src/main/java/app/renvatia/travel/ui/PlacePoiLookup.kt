/*
 * Reverse-geocodes a pinned point and publishes the result as the selected place.
 */
package app.renvatia.travel.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.travel.data.PlaceSearch
import app.renvatia.travel.data.PoiRepository
import org.maplibre.android.geometry.LatLng

/** Resolves the POI info for a pinned map point, falling back to an unnamed place. */
internal suspend fun lookUpPlacePoi(
  context: Context,
  latLng: LatLng,
  placePoiState: MutableState<PoiRepository.Poi?>,
) {
  val place = PlaceSearch.reverse(context, latLng.latitude, latLng.longitude)
  // On a null result, stores a PLACE entry with empty strings at the tapped coordinates, so the
  // state always ends up non-null.
  placePoiState.value = place ?: PoiRepository.Poi(
    "",
    "",
    latLng.latitude,
    latLng.longitude,
    PoiRepository.PoiCategory.PLACE,
  )
}
