package app.renvatia.widget

import android.app.AlarmManager
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.glance.ExperimentalGlanceApi
import androidx.glance.appwidget.compose
import androidx.work.Configuration
import androidx.work.WorkManager
import app.renvatia.net.CalendarApi
import app.renvatia.net.HomeApi
import app.renvatia.net.RenvaTiaAuth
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

/** P01: the Today widget's snapshot of the signed-in day, its tablet layout, and the placed widget on sign-out. */
@RunWith(RobolectricTestRunner::class)
class TodayWidgetTest {
    private lateinit var backend: Backend
    private val ctx: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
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
        val at = System.currentTimeMillis() + 3_600_000
        ctx.getSystemService(AlarmManager::class.java)!!.setAlarmClock(AlarmManager.AlarmClockInfo(at, null),
            PendingIntent.getBroadcast(ctx, 0, Intent("alarm"), PendingIntent.FLAG_IMMUTABLE))
        val awm = AppWidgetManager.getInstance(ctx)
        val id = shadowOf(awm).createWidget(TodayWidgetReceiver::class.java, app.renvatia.runtime.R.layout.widget_clock)

        TodayWidget.refresh(ctx)
        val prefs = ctx.getSharedPreferences("widget_today", Context.MODE_PRIVATE)
        val data = JSONObject(prefs.getString("data", null)!!)
        assertTrue(WidgetSnapshot.isCurrent(data, "u-demo", data.getString("today")))
        assertEquals(at, data.getJSONObject("alarm").getLong("at"))
        // Another account never sees this snapshot.
        assertFalse(WidgetSnapshot.isCurrent(data, "u-ann", data.getString("today")))

        WidgetSnapshot.forget(ctx)
        assertFalse(prefs.contains("data"))
        assertEquals(ctx.getString(app.renvatia.runtime.R.string.mobile_widgetSignIn), (shadowOf(awm).getViewFor(id) as TextView).text)
    }

    @OptIn(ExperimentalGlanceApi::class)
    private fun texts(size: DpSize): List<String> {
        val root = runBlocking { TodayWidget().compose(ctx, size = size) }.apply(ctx, FrameLayout(ctx))
        return generateSequence(listOf(root)) { vs -> vs.flatMap { v -> (v as? ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) }.orEmpty() }.ifEmpty { null } }
            .flatten().filterIsInstance<TextView>().map { it.text.toString() }.toList()
    }

    @Test
    fun aTabletSizedWidgetDrawsTheMapPaneAndAPhoneSizedOneDoesNot() = runBlocking {
        assertTrue(RenvaTiaAuth.signIn(ctx, "demo", "demo-password").isSuccess)
        TodayWidget.refresh(ctx)
        val noMap = ctx.getString(app.renvatia.core.design.R.string.mobile_widgetNoMap)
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
        CalendarApi.tick(ctx, CalendarApi.addChecklist(ctx, "Water", false, today).id, today)
        assertEquals(mapOf("checklist" to (1 to null), "expense" to (2 to "330")),
            HomeApi.day(ctx, today).tallies.associate { it.kind to (it.count to it.amount) })
        TodayWidget.refresh(ctx)
        assertTrue("฿330" in texts(DpSize(720.dp, 320.dp)))
    }
}
