/*
 * Checks offline routing and voice guidance under Robolectric, with files written into filesDir.
 * RouteEngine must refuse to route until both a segment file and a profile exist, and then it
 * joins the waypoints. VoiceGuidanceEngine builds instructions from an L-shaped route and reports
 * the next turn, distances and bearing as location updates arrive.
 */
package app.renvatia.travel

import androidx.test.core.app.ApplicationProvider
import app.renvatia.travel.engine.RouteEngine
import app.renvatia.travel.engine.RouteEngine.RoutePoint
import app.renvatia.travel.engine.VoiceGuidanceEngine
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Offline routing and turn-by-turn guidance. */
@RunWith(RobolectricTestRunner::class)
class NavigationTest {
    private val ctx = ApplicationProvider.getApplicationContext<android.content.Context>()

    @Test
    fun offlineRouteNeedsSegmentsAndProfileThenJoinsTheWaypoints() = runBlocking {
        val engine = RouteEngine(ctx)
        val a = RoutePoint(18.7883, 98.9853); val b = RoutePoint(18.80, 99.00)
        // With neither a segment nor a profile present, no route comes back.
        assertNull(engine.bestRoute(listOf(a, b), "moped.brf", allowOnline = false))
        // writeText creates no folders, so this write works only because brouter/segments4 already
        // exists at this point.
        File(ctx.filesDir, "brouter/segments4/E95_N15.rd5").writeText("x")
        // A segment file alone still gives null.
        assertNull(engine.calculateRoute(a, b))
        File(ctx.filesDir, "brouter/profiles2/moped.brf").writeText("x")
        val r = engine.bestRoute(listOf(a, b), "moped.brf", allowOnline = false)!!
        assertFalse(r.online)
        assertEquals(a.lat, r.points.first().lat, 1e-6); assertEquals(a.lon, r.points.first().lon, 1e-6)
        assertEquals(b.lat, r.points.last().lat, 1e-6); assertEquals(b.lon, r.points.last().lon, 1e-6)
        assertEquals(listOf("moped.brf"), engine.listProfiles())
    }

    @Test
    fun rightAngleRouteGivesATurnThenArrival() {
        val voice = VoiceGuidanceEngine(ctx)
        // east along the equator for 10 points, then north for 10 (about 111 m apart)
        val pts = (0..9).map { RoutePoint(0.0, it * 0.001) } + (1..9).map { RoutePoint(it * 0.001, 0.009) }
        voice.buildInstructions(pts)
        val start = voice.progress(0.0, 0.0)!!
        assertEquals(VoiceGuidanceEngine.TurnType.LEFT, start.nextTurnType)
        assertEquals(0.0, start.offRouteMeters, 1.0)
        assertEquals(2000.0, start.remainingMeters, 30.0)
        // 90 degrees is due east, the direction of the first leg.
        assertEquals(90.0, voice.bearingAhead(0.0, 0.0)!!, 1.0)
        // the turn is placed where the bend starts; a fix within 20 m of it moves on to arrival
        voice.onLocationUpdate(0.0, 0.008)
        assertEquals(VoiceGuidanceEngine.TurnType.ARRIVE, voice.progress(0.0, 0.008)!!.nextTurnType)
        voice.shutdown()
    }

    @Test
    fun aTurnPassedWithNoFixNearItMovesOnToArrival() {
        val voice = VoiceGuidanceEngine(ctx)
        val pts = (0..9).map { RoutePoint(0.0, it * 0.001) } + (1..9).map { RoutePoint(it * 0.001, 0.009) }
        voice.buildInstructions(pts)
        // the first fix after the bend lands 300 m up the northern leg
        voice.onLocationUpdate(0.003, 0.009)
        // The turn is dropped even though no fix came near it, because this fix is already past
        // it.
        assertEquals(VoiceGuidanceEngine.TurnType.ARRIVE, voice.progress(0.003, 0.009)!!.nextTurnType)
        voice.shutdown()
    }
}
