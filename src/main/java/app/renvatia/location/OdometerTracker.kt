/*
 * Adds up the distance between successive fixes into one process-wide total. The total is cached
 * in memory and persisted as a string in SharedPreferences.
 */
package app.renvatia.location

import android.content.Context
import android.location.Location
import kotlin.text.toDoubleOrNull

object OdometerTracker {
    private const val PREFS = "odometer"
    @Volatile private var cached: Double? = null
    private var lastLocation: Location? = null

    fun reset(ctx: Context) {
        cached = 0.0
        lastLocation = null
        ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .putString("total_m", "0.0").remove("total").apply()
    }

    fun totalMeters(ctx: Context): Double {
        // Storage is read only once per process. If neither key exists, the total starts at 0.0.
        return cached ?: run {
            val prefs = ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            // Prefer the string value; fall back to the older float key
            val sValue = prefs.getString("total_m", null)
            val value = sValue?.toDoubleOrNull() ?: prefs.getFloat("total", 0f).toDouble()
            cached = value
            value
        }
    }

    fun update(ctx: Context, loc: Location): Double {
        val last = lastLocation
        // The first fix after a reset or process start adds nothing, since there is no previous
        // point. A 12.5 m move from 1000.0 stores "1012.5".
        val delta = if (last != null) last.distanceTo(loc).toDouble() else 0.0
        val newValue = totalMeters(ctx) + delta
        lastLocation = loc
        cached = newValue
        ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .putString("total_m", newValue.toString()).apply()
        return newValue
    }
}
