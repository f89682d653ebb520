/*
 * Imports a two-point GPX file through GpxImporter, then lists and deletes it through
 * TrackRepository. Import both parses and saves, since the listing shows the track with no
 * separate save.
 */
package app.renvatia.travel

import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import app.renvatia.travel.data.TrackRepository
import app.renvatia.travel.util.GpxImporter
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Local tracks: GPX import, list and delete. */
@RunWith(RobolectricTestRunner::class)
class TracksTest {
    private val ctx = ApplicationProvider.getApplicationContext<android.content.Context>()

    @Test
    fun importedGpxIsSavedListedAndDeleted() {
        val gpx = File(ctx.cacheDir, "ride.gpx").apply {
            writeText("""<?xml version="1.0"?><gpx xmlns="http://www.topografix.com/GPX/1/1"><trk><name>Doi loop</name><trkseg>
                <trkpt lat="18.80" lon="98.90"><ele>310</ele><time>2024-01-02T03:04:05Z</time></trkpt>
                <trkpt lat="18.81" lon="98.91"><time>2024-01-02T03:14:05.500Z</time></trkpt>
                </trkseg></trk></gpx>""")
        }
        val rec = GpxImporter.import(ctx, Uri.fromFile(gpx))!!
        assertEquals("Doi loop", rec.name)
        assertEquals(2, rec.points.size)
        assertEquals(310.0, rec.points[0].altitude, 0.0)
        // The second point has no ele, so its altitude is 0.0.
        assertEquals(0.0, rec.points[1].altitude, 0.0)
        // 03:04:05 to 03:14:05.500 is 600.5 s, or 600500 ms, with the fractional seconds kept.
        assertEquals(600_500L, rec.endTime - rec.startTime)
        // 0.01 degrees north is about 1112 m, and 0.01 degrees east at 18.8 degrees is about 1052
        // m. That gives about 1530 m in a straight line, inside the range.
        assertTrue(rec.distanceMeters in 1400.0..1700.0)
        val listed = TrackRepository.loadTracks(ctx).single()
        assertEquals(rec.id, listed.id)
        assertEquals(2, listed.points.size)
        assertTrue(TrackRepository.deleteTrack(ctx, rec.id))
        assertTrue(TrackRepository.loadTracks(ctx).isEmpty())
    }

    @Test
    fun missingGpxImportsNothing() {
        // A file that does not exist gives null and saves nothing.
        assertNull(GpxImporter.import(ctx, Uri.fromFile(File(ctx.cacheDir, "gone.gpx"))))
        assertTrue(TrackRepository.loadTracks(ctx).isEmpty())
    }
}
