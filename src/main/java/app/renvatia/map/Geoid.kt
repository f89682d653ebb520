/*
 * Loads a bundled grid of signed 16-bit values once and answers height queries by bilinear
 * interpolation between the four surrounding cells; until init succeeds, undulation gives 0 and
 * msl returns the height unchanged.
 */
package app.renvatia.map

import android.content.Context

/**
 * EGM96 geoid undulation from the bundled 1° grid (egm96_1deg.bin).
 * Big-endian int16 in tenths of a metre; N(lat,lng) = grid[(90-lat), lng].
 * Bilinear interpolation; longitude wraps; latitude clamps at ±90.
 */
object Geoid {
    private const val ROWS = 180
    private const val COLS = 360

    /**
     * Volatile so a grid set by init on one thread is seen by readers on other threads.
     */
    @Volatile private var grid: ShortArray? = null

    /** Safe no-op if the asset is missing/unreadable (height stays 0). */
    fun init(ctx: Context) {
        if (grid != null) return
        try {
            val bytes = ctx.assets.open("egm96_1deg.bin").use { it.readBytes() }
            val n = bytes.size / 2
            val g = ShortArray(n)
            var i = 0
            while (i < n) {
                // The high byte keeps its sign; the low byte is masked with 0xff so its sign bit
                // can't overwrite the high byte.
                g[i] = ((bytes[2 * i].toInt() shl 8) or (bytes[2 * i + 1].toInt() and 0xff)).toShort()
                i++
            }
            grid = g
        } catch (e: Throwable) {
            // asset missing or unreadable → 0 undulation
        }
    }

    /** Geoid undulation in metres (0 if the grid isn't loaded). */
    fun undulation(lat: Double, lng: Double): Double {
        val g = grid ?: return 0.0
        val i = (90.0 - lat.coerceIn(-90.0, 90.0))
        // Wraps longitude into [0,360): lng -190 gives -10 % 360 = -10, then +360 = 350.
        val j = ((lng + 180.0) % 360.0 + 360.0) % 360.0

        val i0 = i.toInt().coerceIn(0, ROWS - 1)
        val j0 = j.toInt() % COLS
        val i1 = i0 + 1
        val j1 = (j0 + 1) % COLS
        val fi = i - i0
        val fj = j - j.toInt()

        fun u(ii: Int, jj: Int) = g[ii * COLS + jj] / 10.0
        return (1 - fi) * (1 - fj) * u(i0, j0) +
            (1 - fi) * fj * u(i0, j1) +
            fi * (1 - fj) * u(i1, j0) +
            fi * fj * u(i1, j1)
    }

    /** WGS-84 ellipsoidal → mean-sea-level orthometric. */
    fun msl(lat: Double, lng: Double, height: Double): Double = height - undulation(lat, lng)
}
