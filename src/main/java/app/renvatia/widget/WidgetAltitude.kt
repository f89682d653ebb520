/*
 * Supplies a position for the widget and converts its height into height above sea level. lastFix
 * prefers the coordinates LocationService already holds and falls back to the newest last-known
 * location from three providers. seaLevel then validates the fix and passes it through Geoid,
 * initialising Geoid with the context before each conversion.
 */
package app.renvatia.widget

import android.content.Context
import android.location.LocationManager
import app.renvatia.LocationService
import app.renvatia.map.Geoid

/**
 * The phone's last known position, and its height rebased to sea level by way of the geoid.
 */
object WidgetAltitude {

    /**
     * height is null when the provider fix carried no altitude. On the cached path it is whatever
     * LocationService holds.
     */
    data class Fix(val lat: Double, val lng: Double, val height: Double?)

    /** The freshest position on hand, or null when there is none or reading it fails. */
    fun lastFix(ctx: Context): Fix? {
        return try {
            // No cached position yet: take the newest one the providers have.
            if (LocationService.lastLat == 0.0 && LocationService.lastLng == 0.0) {
                val lm = ctx.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                // Each provider read is caught on its own, so a provider that throws is skipped
                // rather than failing the whole lookup. The fix with the largest timestamp wins.
                listOf("fused", "gps", "network").mapNotNull { lm.runCatching { getLastKnownLocation(it) }.getOrNull() }
                    .maxByOrNull { it.time }
                    ?.let { Fix(it.latitude, it.longitude, if (it.hasAltitude()) it.altitude else null) }
            } else {
                Fix(LocationService.lastLat, LocationService.lastLng, LocationService.lastAltitudeM)
            }
        } catch (e: Throwable) { null }
    }

    /** The fix's height above sea level via the geoid, or null when the fix is unusable. */
    fun seaLevel(ctx: Context, fix: Fix?): Double? {
        val f = fix ?: return null
        if (f.lat.isNaN() || f.lat.isInfinite() || f.lng.isNaN() || f.lng.isInfinite()) return null
        // Out-of-range coordinates, such as a latitude of 91.0, give null instead of reaching the
        // geoid lookup.
        if (f.lat !in -90.0..90.0 || f.lng !in -180.0..180.0) return null
        f.height?.let { if (it.isNaN() || it.isInfinite()) return null }
        // A fix without a height gives null.
        return f.height?.let { Geoid.also { g -> g.init(ctx) }.msl(f.lat, f.lng, it) }
    }
}
