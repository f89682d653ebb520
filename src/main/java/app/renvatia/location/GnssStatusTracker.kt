/*
 * Keeps the latest satellite summary from GNSS status callbacks in volatile fields that other
 * threads can read. start registers the callback; stop unregisters it and clears every reading to
 * null.
 */
package app.renvatia.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.GnssStatus
import android.location.LocationManager

/**
 * Best-effort GNSS signal environment; does nothing if LocationManager is unavailable.
 */
class GnssStatusTracker(private val ctx: Context) {
    private val lm = ctx.getSystemService(LocationManager::class.java)
    private var callback: GnssStatus.Callback? = null

    /**
     * Null means no status has arrived since start, or tracking has stopped.
     */
    @Volatile var avgCn0: Float? = null; private set
    @Volatile var satellitesUsed: Int? = null; private set
    @Volatile var satellitesInView: Int? = null; private set

    private val listener = object : GnssStatus.Callback() {
        override fun onSatelliteStatusChanged(status: GnssStatus) {
            var used = 0; var cnSum = 0f; var cnCount = 0
            for (i in 0 until status.satelliteCount) {
                if (status.usedInFix(i)) { used++ }
                val cn = status.getCn0DbHz(i)
                // Satellites with a non-positive C/N0 are left out of the average, so avgCn0 is
                // null when none report a signal. For example, readings 30, 0 and 40 give 35.
                if (cn > 0f) { cnSum += cn; cnCount++ }
            }
            satellitesUsed = used
            satellitesInView = status.satelliteCount
            avgCn0 = if (cnCount > 0) cnSum / cnCount else null
        }
    }

    @SuppressLint("MissingPermission")
    fun start() {
        callback = listener
        runCatching { lm?.registerGnssStatusCallback(listener, null) }
    }

    fun stop() {
        callback?.let { runCatching { lm?.unregisterGnssStatusCallback(it) } }
        callback = null
        satellitesUsed = null
        satellitesInView = null
        avgCn0 = null
    }
}
