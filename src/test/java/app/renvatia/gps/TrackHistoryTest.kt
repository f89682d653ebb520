/*
 * Uploads hand-made GpsPoints through Repository and Uploader to a locally started Backend, then
 * reads them back with GpsApi.track. The result is passed through GpsTripCalc and TrackChartData,
 * and a point is deleted through GpsWebApi. A second test feeds GpsTripCalc.dayStats with
 * GpsApi.Point values built in place, so it needs no uploaded data.
 */
package app.renvatia.gps

import android.content.Context
import app.renvatia.data.GpsPoint
import app.renvatia.data.Repository
import app.renvatia.map.GpsTripCalc
import app.renvatia.net.GpsApi
import app.renvatia.net.GpsWebApi
import app.renvatia.net.RenvaTiaAuth
import app.renvatia.net.Uploader
import app.renvatia.stub.backend.Backend
import app.renvatia.ui.TrackChartData
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Track history: what the app uploaded comes back as the day's track, trips and chart; a point is deleted. */
@RunWith(RobolectricTestRunner::class)
class TrackHistoryTest {
    private lateinit var backend: Backend
    private val ctx: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() = runBlocking {
        backend = Backend().start()
        RenvaTiaAuth.setOnSignedOut {}
        RenvaTiaAuth.signOut(ctx)
        RenvaTiaAuth.setApiBase(ctx, backend.url())
        assertTrue(RenvaTiaAuth.signIn(ctx, "demo", "demo-password").isSuccess)
    }

    @After
    fun stop() = backend.close()

    /**
     * Builds a GpsPoint with fixed longitude, battery, activity and owner, varying only time,
     * latitude and km/h.
     */
    private fun fix(time: String, lat: Double, kmh: Float) = GpsPoint(timestamp = time, lat = lat, lng = 100.5,
        speedKmh = kmh, accuracyM = 5f, batteryLevel = 0.8f, isCharging = false, isMoving = true,
        activity = "in_vehicle", odometerM = 0.0, ownerId = "u-demo")

    @Test
    fun theDaysTrackSplitsIntoTripsAndAPointCanBeDeleted() = runBlocking {
        val repo = Repository(ctx)
        // Run before the four enqueues, so the flush works on this test's points.
        repo.dropOwner("u-demo")
        repo.enqueue(fix("2026-12-14T08:00:00Z", 13.70, 36f))
        repo.enqueue(fix("2026-12-14T08:05:00Z", 13.72, 72f))
        repo.enqueue(fix("2026-12-14T09:00:00Z", 13.80, 0f)) // 55 min later: a lone point, no trip
        repo.enqueue(fix("2026-12-15T09:00:00Z", 13.90, 0f)) // another day
        // One flush sends all four points under "phone-1".
        Uploader(ctx, repo, backend.url() + "/v1/ingest/gps", "phone-1").flush()

        // Only the three points on 2026-12-14 come back, and the one device is listed.
        val track = GpsApi.track(ctx, day = "2026-12-14").getOrThrow()
        assertEquals(3, track.points.size)
        assertEquals(listOf("phone-1"), track.devices.map { it.id })

        // The 08:00 and 08:05 points form one 5.0-minute trip with a 72 km/h peak. The 09:00 point
        // stays alone.
        val trips = GpsTripCalc.trips(track.points)
        assertEquals(1, trips.size)
        assertEquals(5.0, trips[0].durationMinutes, 1e-9)
        assertEquals(72.0, trips[0].maxSpeedKmh, 1e-6)
        // Chart sample 1 is the 08:05 point, and its speed comes back in km/h as uploaded.
        assertEquals(72.0, TrackChartData.samples(track.points)[1].speed!!, 1e-6)

        // The last point of the day is deleted by its server id, and the refetched day has two
        // left.
        GpsWebApi.deletePoint(ctx, track.points.last().id)
        assertEquals(2, GpsApi.track(ctx, day = "2026-12-14").getOrThrow().points.size)
    }

    @Test
    fun dayStatsCountOnlyContinuousMovingSteps() {
        // Here speed is in metres per second: 10 m/s is 36 km/h.
        fun p(at: String, lat: Double, ms: Double) = GpsApi.Point(lat = lat, lng = 0.0, speed = ms, battery = 1.0,
            accuracy = 5.0, activityType = "walking", at = at)
        // 0.01° of latitude is about 1.11 km; the third step comes after a gap beyond 300 s.
        val stats = GpsTripCalc.dayStats(listOf(
            p("2026-12-14T08:00:00Z", 0.00, 0.0),
            p("2026-12-14T08:01:00Z", 0.01, 10.0),
            p("2026-12-14T08:20:00Z", 0.02, 10.0),
        ))
        // Only the first step counts: 0.00° → 0.01° in 60 s is about 1.112 km and 60 s moving. The
        // 19-minute gap drops the second step, leaving a maximum of 36 km/h.
        assertEquals(1.112, stats.distanceKm, 0.01)
        assertEquals(60L, stats.movingSeconds)
        assertEquals(36.0, stats.maxSpeedKmh, 1e-9)
    }
}
