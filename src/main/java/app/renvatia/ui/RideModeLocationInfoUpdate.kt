package app.renvatia.ui

import androidx.compose.runtime.MutableState
import app.renvatia.location.PlaceInfoProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/**
 * Fetches place name, weather, and elevation in parallel and merges them into the location info state,
 * keeping the previous values for anything that could not be fetched.
 */
internal suspend fun CoroutineScope.updateLocationInfo(
    lat: Double,
    lng: Double,
    locationInfoState: MutableState<LocationInfoUi>,
) {
    // All three requests start before any await, so they run concurrently; awaiting them in order
    // below does not serialize them.
    val placeDef = async { PlaceInfoProvider.reverseGeocode(lat, lng) }
    val weatherDef = async { PlaceInfoProvider.fetchWeather(lat, lng) }
    val elevDef = async { PlaceInfoProvider.fetchElevation(lat, lng) }
    val place = placeDef.await()
    val weather = weatherDef.await()
    val elev = elevDef.await()
    // One assignment publishes every field together, and any null result keeps that field's
    // previous value.
    locationInfoState.value = locationInfoState.value.copy(
        placeName = place ?: locationInfoState.value.placeName,
        temperatureC = weather?.temperatureC ?: locationInfoState.value.temperatureC,
        humidityPct = weather?.humidityPct ?: locationInfoState.value.humidityPct,
        elevationApiM = elev ?: locationInfoState.value.elevationApiM,
    )
}
