/*
 * Produces an updated stop by routing a captured nullable coordinate to NativeTripStopEditor3:
 * variant 0 uses the latitude helper, any other variant the longitude helper.
 */
package app.renvatia.ui

import app.renvatia.net.TripApi

/** Stop update carrying a captured number; [variant] selects which handler applies it. */
internal class NativeTripStopEditor3Lambda0(
    private val value: Double?,
    private val variant: Int
) : (TripApi.Stop) -> Any? {
    override fun invoke(stop: TripApi.Stop): Any? = when (variant) {
        0 -> NativeTripStopEditor3.stopWithLat(value, stop)
        else -> NativeTripStopEditor3.stopWithLng(value, stop)
    }
}
