/*
 * Checks the Today widget. TodayWidget.refresh writes a JSON snapshot to the "widget_today"
 * preferences. WidgetSnapshot.isCurrent ties that snapshot to one account and day, and forget
 * clears it and redraws the placed widget as signed out. The texts helper renders the Glance
 * composition at a given DpSize into real views and collects every TextView's text. The size and
 * tile tests compare those lists. Data comes from a local Backend, written through the app's APIs
 * or straight into its store, plus shadowed alarm and location services.
 */
package app.renvatia.widget

import android.app.AlarmManager
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.glance.ExperimentalGlanceApi
import androidx.glance.appwidget.compose
import androidx.work.Configuration
import androidx.work.WorkManager
import app.renvatia.core.design.R
import app.renvatia.net.CalendarApi
import app.renvatia.net.ChatApi
import app.renvatia.net.MusicApi
import app.renvatia.net.RenvaTiaAuth
import com.google.gson.JsonObject
import java.time.LocalDate
import java.time.ZoneId
import app.renvatia.stub.backend.Backend
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The Today widget's snapshot of the signed-in day, its tablet layout, and the placed widget on sign-out. */
@RunWith(RobolectricTestRunner::class)
class TodayWidgetTest {
    private lateinit var backend: Backend
    private val ctx: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        // runCatching lets the call pass when WorkManager was already initialised earlier in the
        // same process.
        runCatching { WorkManager.initialize(ctx, Configuration.Builder().build()) }
        backend = Backend().start()
        RenvaTiaAuth.setOnSignedOut {}
        RenvaTiaAuth.signOut(ctx)
        RenvaTiaAuth.setApiBase(ctx, backend.url())
    }

    @After
    fun stop() = backend.close()

    @Test
    fun snapshotHoldsOwnerDayAndNextAlarmAndSignOutShowsTheSignedOutWidget() = runBlocking {
        assertTrue(RenvaTiaAuth.signIn(ctx, "demo", "demo-password").isSuccess)
        // An alarm one hour ahead, set through setAlarmClock; the snapshot must carry this exact
        // trigger time in milliseconds.
        val at = System.currentTimeMillis() + 3_600_000
        ctx.getSystemService(AlarmManager::class.java)!!.setAlarmClock(AlarmManager.AlarmClockInfo(at, null),
            PendingIntent.getBroadcast(ctx, 0, Intent("alarm"), PendingIntent.FLAG_IMMUTABLE))
        val awm = AppWidgetManager.getInstance(ctx)
        // Places one widget with the shadow manager, so forget() has a placed widget to redraw and
        // the view can be read back by id.
        val id = shadowOf(awm).createWidget(TodayWidgetReceiver::class.java, app.renvatia.runtime.R.layout.widget_clock)

        TodayWidget.refresh(ctx)
        val prefs = ctx.getSharedPreferences("widget_today", Context.MODE_PRIVATE)
        val data = JSONObject(prefs.getString("data", null)!!)
        // isCurrent takes the snapshot, a user id and a day; the owner with the snapshot's own day
        // must match.
        assertTrue(WidgetSnapshot.isCurrent(data, "u-demo", data.getString("today")))
        assertEquals(at, data.getJSONObject("alarm").getLong("at"))
        // Another account never sees this snapshot.
        assertFalse(WidgetSnapshot.isCurrent(data, "u-ann", data.getString("today")))

        WidgetSnapshot.forget(ctx)
        assertFalse(prefs.contains("data"))
        // After forget, the placed widget's view is a single TextView showing the sign-in string.
        assertEquals(ctx.getString(app.renvatia.runtime.R.string.mobile_widgetSignIn), (shadowOf(awm).getViewFor(id) as TextView).text)
    }

    @OptIn(ExperimentalGlanceApi::class)
    private fun texts(size: DpSize): List<String> {
        // compose renders the widget at the given size into RemoteViews, and apply inflates those
        // into real views under a FrameLayout parent.
        val root = runBlocking { TodayWidget().compose(ctx, size = size) }.apply(ctx, FrameLayout(ctx))
        // Breadth-first walk: each step maps the previous level to all its children, and ifEmpty
        // returns null to end the sequence. flatten then yields every view, and the TextViews'
        // texts are kept in tree order.
        return generateSequence(listOf(root)) { vs -> vs.flatMap { v -> (v as? ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) }.orEmpty() }.ifEmpty { null } }
            .flatten().filterIsInstance<TextView>().map { it.text.toString() }.toList()
    }

    @Test
    fun aTabletSizedWidgetDrawsTheMapPaneAndAPhoneSizedOneDoesNot() = runBlocking {
        assertTrue(RenvaTiaAuth.signIn(ctx, "demo", "demo-password").isSuccess)
        TodayWidget.refresh(ctx)
        val noMap = ctx.getString(app.renvatia.core.design.R.string.mobile_widgetNoMap)
        // The no-map text marks the map pane. It must appear at 720×320 and 420×560, but not at
        // the phone size 300×200.
        assertTrue(noMap in texts(DpSize(720.dp, 320.dp)))
        assertTrue(noMap in texts(DpSize(420.dp, 560.dp)))
        assertFalse(noMap in texts(DpSize(300.dp, 200.dp)))
    }

    @Test
    fun theDaysTalliesComeFromWhatTheAccountStoredAndTheWidgetShowsTheSpend() = runBlocking {
        assertTrue(RenvaTiaAuth.signIn(ctx, "demo", "demo-password").isSuccess)
        val today = LocalDate.now(ZoneId.of(RenvaTiaAuth.timeZoneId(ctx))).toString()
        CalendarApi.addExpense(ctx, today, 120.0, null, "Lunch", "")
        CalendarApi.addExpense(ctx, today, 210.0, null, "Fuel", "")
        // A checklist item is added for today and ticked at once, so the day's stored data holds
        // more than expenses.
        CalendarApi.tick(ctx, CalendarApi.addChecklist(ctx, "Water", false, today).id, today)
        TodayWidget.refresh(ctx)
        // The two expenses add up to 120 + 210 = 330, shown with the baht sign.
        assertTrue("฿330" in texts(DpSize(720.dp, 320.dp)))
    }

    @Test
    fun theTilesShowWhereThePhoneIsAndWhatTheAccountStored() = runBlocking {
        backend.accounts.add(JsonObject().apply { addProperty("handle", "ann"); addProperty("email", "ann@example.com"); addProperty("password", "ann-password") })
        assertTrue(RenvaTiaAuth.signIn(ctx, "ann", "ann-password").isSuccess)
        ChatApi.send(ctx, ChatApi.open(ctx, listOf("u-demo")).getString("id"), "c-1", "text", "hi", null)
        RenvaTiaAuth.signOut(ctx)
        assertTrue(RenvaTiaAuth.signIn(ctx, "demo", "demo-password").isSuccess)
        val today = LocalDate.now(ZoneId.of(RenvaTiaAuth.timeZoneId(ctx)))
        // The phone's last fix is at a place the geocoding stand-in knows, 100 m up; today's route is two fixes a minute apart.
        shadowOf(ctx.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.GPS_PROVIDER,
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 13.7235; longitude = 100.514; altitude = 100.0; time = System.currentTimeMillis() })
        // Two fixes at longitude 100.5, latitude 13.70 and 13.71, at 08:00 and 08:01 UTC. The
        // 0.01° gap is about 1.1 km, the route length expected below.
        for ((i, lat) in listOf(13.70, 13.71).withIndex()) backend.store.create("u-demo", "/api/gps/locations", JsonObject().apply {
            addProperty("deviceId", "phone"); addProperty("lat", lat); addProperty("lng", 100.5); addProperty("at", "${today}T08:0$i:00Z")
        })
        CalendarApi.addExpense(ctx, today.toString(), 500.0, "fuel", "Fuel", "")
        // Five events: three bills due today, one saved with no amount, and two of today's titled activities.
        for ((name, amount) in listOf("Rent" to 5000.0, "Phone" to 300.0, "Water bill" to null)) CalendarApi.addDebt(ctx, name, amount, today.dayOfMonth, "housing", "Landlord")
        CalendarApi.addDayPost(ctx, today.toString(), "Team lunch")
        CalendarApi.addCountdown(ctx, "Dentist", "countdown", today.toString(), null, "")
        // A drive file named tone.mp3 is created in the store, and its id is added as a music
        // track titled "Tone".
        MusicApi.addTrack(ctx, backend.store.create("u-demo", "/api/drive/files", JsonObject().apply { addProperty("name", "tone.mp3") }).get("id").asString, "Tone")
        TodayWidget.refresh(ctx)
        val compact = texts(DpSize(300.dp, 400.dp))
        assertTrue("Riverside Cafe, Charoen Krung Rd" in compact)
        assertTrue("≈฿500" in compact)
        // At least one text is a whole number followed by " m"; the last fix is 100 m up.
        assertTrue(compact.any { Regex("\\d+ m").matches(it) })
        assertTrue(ctx.getString(R.string.mobile_widgetWeekDebt, 7, 3) in compact)
        val large = texts(DpSize(720.dp, 320.dp))
        assertTrue(ctx.getString(R.string.mobile_widgetRouteToday) + " · 1.1 km" in large)
        assertTrue(ctx.getString(R.string.mobile_widgetUnread, "1") in large)
        assertTrue("Tone" in large)
        assertTrue("Rent ฿5,000" in large)
        assertTrue("Water bill" in large) // no "฿0" after it
        assertTrue(ctx.getString(R.string.gps_altitude) in large) // the tiles below the events
        assertTrue(large.any { it.startsWith(ctx.getString(R.string.mobile_wxHumidity)) })
    }
}
