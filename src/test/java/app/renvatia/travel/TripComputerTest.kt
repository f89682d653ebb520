/*
 * Feeds GPS fixes straight into LocationTrackingCallback.onLocationResult. It then reads back the
 * TripState, TrackRecord, odometer preference and reroute counter that the callback was built
 * with. The callback gets its shared state as Compose state holders and Refs. It also gets an
 * Unconfined scope, so any work it launches starts on the calling thread. The field initialisers
 * give each test instance fresh state.
 */
package app.renvatia.travel

import android.location.Location
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.test.core.app.ApplicationProvider
import app.renvatia.travel.data.SrtmElevationProvider
import app.renvatia.travel.data.TrackRecord
import app.renvatia.travel.engine.RouteEngine.RoutePoint
import app.renvatia.travel.engine.VoiceGuidanceEngine
import app.renvatia.travel.ui.LocationTrackingCallback
import app.renvatia.travel.ui.Ref
import app.renvatia.travel.ui.TripState
import app.renvatia.travel.util.TripComputerPrefs
import com.google.android.gms.location.LocationResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Trip computer, recording and reroute from location fixes. */
@RunWith(RobolectricTestRunner::class)
class TripComputerTest {
    private val ctx = ApplicationProvider.getApplicationContext<android.content.Context>()
    private val voice = VoiceGuidanceEngine(ctx)
    private val trip = mutableStateOf(TripState())
    private val track = mutableStateOf<TrackRecord?>(TrackRecord())
    private val navigating = Ref(false)
    private val rerouteTick = mutableIntStateOf(0)
    /**
     * Only trip, track, navigating and rerouteTick are kept as fields, because the tests assert on
     * or set them; the other holders are passed fresh and never read back.
     */
    private val callback = LocationTrackingCallback(
        Ref(null), mutableLongStateOf(0L), mutableStateOf(false), mutableLongStateOf(0L), mutableLongStateOf(0L),
        ctx, voice, SrtmElevationProvider(ctx), CoroutineScope(Dispatchers.Unconfined), navigating, Ref(0), trip,
        mutableStateOf(true), track, mutableStateOf(0.0), mutableStateOf(null), rerouteTick, mutableStateOf(null),
    )

    /**
     * Each fix is wrapped as a one-location result at 42 m altitude with a fixed time of 1 ms;
     * speed is in metres per second.
     */
    private fun fix(lat: Double, lon: Double, speedMps: Float) = callback.onLocationResult(LocationResult.create(listOf(
        Location("gps").apply { latitude = lat; longitude = lon; speed = speedMps; altitude = 42.0; time = 1L })))

    @Test
    fun movingFixesAddDistanceOdometerAndTrackPointsStoppedOnesDoNot() {
        fix(13.0, 100.0, 10f)
        fix(13.001, 100.0, 10f)
        fix(13.002, 100.0, 0f)
        // Only the step to the second, moving fix counts: 0.001° of latitude is about 110.6 m. The
        // step to the stopped third fix adds nothing.
        assertEquals(110.6f, trip.value.tripDistance, 0.5f)
        assertEquals(110.6f, TripComputerPrefs.getOdometer(ctx), 0.5f)
        // 10 m/s is 36 km/h, so maxSpeed is held in km/h, and a 0 m/s fix resets currentSpeed
        // without lowering the maximum.
        assertEquals(36f, trip.value.maxSpeed, 0.01f)
        assertEquals(0f, trip.value.currentSpeed, 0.01f)
        assertEquals(42.0, trip.value.currentAltitude, 0.0)
        assertEquals(3, track.value!!.points.size)
    }

    @Test
    fun threeOffRouteFixesWhileNavigatingAskForOneReroute() {
        // The route runs along the equator from longitude 0 to 0.02 in 0.001° steps. Fixes at
        // latitude 0.001 lie about 111 m off it.
        voice.buildInstructions((0..20).map { RoutePoint(0.0, it * 0.001) })
        navigating.value = true
        fix(0.001, 0.005, 10f)
        fix(0.001, 0.006, 10f)
        // Two off-route fixes are not enough; the counter only moves on the third.
        assertEquals(0, rerouteTick.intValue)
        fix(0.001, 0.007, 10f)
        assertEquals(1, rerouteTick.intValue)
    }
}
