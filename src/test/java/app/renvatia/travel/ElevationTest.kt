package app.renvatia.travel

import androidx.test.core.app.ApplicationProvider
import app.renvatia.travel.data.SrtmElevationProvider
import java.io.File
import java.nio.ByteBuffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Terrain height from offline SRTM tiles, with the GPS fallback. */
@RunWith(RobolectricTestRunner::class)
class ElevationTest {
    private val ctx = ApplicationProvider.getApplicationContext<android.content.Context>()

    @Test
    fun readsTheNearestSampleOfTheTileAndFallsBackToGpsWithoutOne() {
        val n = 1201
        val buf = ByteBuffer.allocate(n * n * 2)
        // row 900 (lat 18.25 in tile N18), col 600 (lon 98.5 in tile E098)
        buf.putShort((900 * n + 600) * 2, 1234)
        buf.putShort((0 * n + 0) * 2, Short.MIN_VALUE)
        File(ctx.filesDir, "srtm").mkdirs()
        File(ctx.filesDir, "srtm/N18E098.hgt").writeBytes(buf.array())
        val srtm = SrtmElevationProvider(ctx)
        assertTrue(srtm.hasData())
        assertEquals(1234.0, srtm.getElevation(18.25, 98.5), 0.0)
        assertEquals(0.0, srtm.getElevation(18.9999, 98.0), 0.0) // void sample
        srtm.lastKnownGpsAltitude = 310.0
        assertEquals(310.0, srtm.getElevation(13.7, 100.5), 0.0) // no tile there
    }
}
