/*
 * Opens the Calendar tab's tools from the chip row under Robolectric and checks what they leave
 * behind. Alarms are checked through Robolectric's AlarmManager, main looper and started-activity
 * shadows; cycle, gym and trip data through their APIs or the stub backend's store. Each test
 * starts signed in to a fresh stub with the tab already rendered, so it begins at the chip row.
 * The alarm tests have to fire the scheduled PendingIntent and then idle the main looper before
 * the ring activity's start can be read. Two tests only call plain functions, CycleApi.forecast
 * and tripMissed, and never touch the rendered tab.
 */
package app.renvatia.calendar

import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.semantics.SemanticsActions
import android.app.AlarmManager
import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import app.renvatia.alarm.AlarmRingActivity
import app.renvatia.alarm.AlarmStore
import app.renvatia.net.CycleApi
import app.renvatia.net.GymApi
import app.renvatia.net.RenvaTiaAuth
import app.renvatia.net.TripApi
import app.renvatia.stub.backend.Backend
import app.renvatia.ui.CalendarEntry
import app.renvatia.ui.FeatureNav
import app.renvatia.ui.tripMissed
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import java.time.LocalDate
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The Calendar tab's tools as a user opens them from the chip row: alarm, cycle, gym, trip plans. */
@RunWith(RobolectricTestRunner::class)
class CalendarToolsTest {
    @get:Rule val rule = createComposeRule()
    private lateinit var backend: Backend
    private val ctx: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() = runBlocking {
        backend = Backend().start()
        RenvaTiaAuth.setOnSignedOut {}
        RenvaTiaAuth.signOut(ctx)
        RenvaTiaAuth.setApiBase(ctx, backend.url())
        assertTrue(RenvaTiaAuth.signIn(ctx, "demo", "demo-password").isSuccess)
        // Content is set once here, so no test may call setContent again.
        rule.setContent { CalendarEntry.Root(object : FeatureNav {}) }
    }

    @After
    fun stop() = backend.close()

    /**
     * The first node with the name is taken as the chip; it is scrolled into view before the
     * click.
     */
    private fun tool(name: String) = rule.onAllNodesWithText(name)[0].performScrollTo().performClick()

    @Test
    fun anAlarmAddedInTheToolRingsWhenAlarmManagerFires() {
        tool("Alarm")
        rule.onNodeWithText("Add").performClick()
        // The last scrollable node is taken as the editor's, and scrolling it brings Save on
        // screen.
        rule.onAllNodes(hasScrollToNodeAction()).onLast().performScrollToNode(hasText("Save"))
        rule.onNodeWithText("Save").performClick()
        // The newest alarm has the highest id in the store's current list.
        val id = AlarmStore.alarms.value.maxOf { it.id }
        // Robolectric's AlarmManager only records alarms, so the next one's PendingIntent is sent
        // by hand.
        shadowOf(ctx.getSystemService(AlarmManager::class.java)).peekNextScheduledAlarm()!!.operation!!.send()
        // Runs the work the send posted to the main looper, which starts the ring activity.
        shadowOf(Looper.getMainLooper()).idle()
        val ring = shadowOf(ctx as Application).nextStartedActivity
        assertEquals(AlarmRingActivity::class.java.name, ring.component?.className)
        assertEquals(id, ring.getIntExtra("alarm_id", -1))
        // After firing, the stored alarm is disabled.
        assertFalse(AlarmStore.get(ctx, id)!!.enabled)
    }

    @Test
    fun theSnoozeLengthChosenInTheEditorIsTheDelayTheRingsSnoozeSets() {
        tool("Alarm")
        rule.onNodeWithText("Add").performClick()
        // Picks the 5 min snooze in the editor before saving, so the ring offers that length.
        rule.onAllNodes(hasScrollToNodeAction()).onLast().performScrollToNode(hasText("5 min"))
        rule.onNodeWithText("5 min").performClick()
        rule.onAllNodes(hasScrollToNodeAction()).onLast().performScrollToNode(hasText("Save"))
        rule.onNodeWithText("Save").performClick()
        val am = shadowOf(ctx.getSystemService(AlarmManager::class.java))
        am.peekNextScheduledAlarm()!!.operation!!.send()
        shadowOf(Looper.getMainLooper()).idle()
        // Builds the ring activity from the started intent so its Snooze button is composed and
        // reachable by the rule.
        Robolectric.buildActivity(AlarmRingActivity::class.java, shadowOf(ctx as Application).nextStartedActivity).setup()
        val before = System.currentTimeMillis()
        rule.onNodeWithText("Snooze · 5 min").performClick()
        // The snooze should schedule at about before + 300000 ms; the 2000 ms tolerance covers the
        // time between reading the clock and scheduling.
        assertEquals(before + 5 * 60_000.0, am.peekNextScheduledAlarm()!!.triggerAtMs.toDouble(), 2_000.0)
    }

    @Test
    fun aDayLoggedInTheCycleToolIsStoredAndStartsAPeriod() {
        tool("Cycle")
        rule.waitUntil(5000) { rule.onAllNodesWithText("Log a day").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Log a day").performScrollTo().performClick()
        // Picks this flow mark for the day; one flow day starts one period, checked below.
        rule.onNodeWithText("●").performClick()
        rule.onNodeWithText("Save").performScrollTo().performClick()
        rule.waitUntil(5000) { runBlocking { CycleApi.state(ctx).periods.size == 1 } }
        assertEquals(1, runBlocking { CycleApi.state(ctx).days.single().flow })
    }

    @Test
    fun cycleForecastJoinsOneDayGapsAndUsesTheMeanGapOfStarts() {
        // Four flow days at level 2: the first two are a day apart and join into one 3-day period,
        // and the last two are consecutive, making a 2-day period.
        val flow = listOf("2026-01-01", "2026-01-03", "2026-01-31", "2026-02-01").map { CycleApi.Day(it, 2, null, emptyList(), null, null) }
        val s = CycleApi.forecast(LocalDate.parse("2026-02-10"), flow)
        assertEquals(listOf(3, 2), s.periods.map { it.days })
        // The two starts are 30 days apart, so the next period falls 30 days after the last start,
        // ovulation 14 days before that, and the fertile window runs from five days before
        // ovulation to one day after.
        assertEquals(listOf("2026-03-02", "2026-02-16", "2026-02-11", "2026-02-17"), listOf(s.nextPeriod, s.ovulation, s.fertileFrom, s.fertileTo))
    }

    @Test
    fun aRoutineIsAddedStartedAndItsWorkoutFinishedIntoHistory() {
        tool("Gym")
        rule.onNodeWithText("Add").performScrollTo().performClick()
        rule.onNode(hasSetTextAction() and hasText("Routine name")).performTextInput("Legs")
        // Each exercise line is a name followed by sets x reps.
        rule.onNode(hasSetTextAction() and hasText("Exercises, one a line: name sets x reps")).performTextInput("Squat 3x5")
        rule.onNodeWithText("Save").performClick()
        // The saved routine lists the exercise with a multiplication sign, which shows the line
        // was parsed.
        rule.waitUntil(5000) { rule.onAllNodesWithText("Squat 3×5").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Start").performScrollTo().performClick()
        rule.waitUntil(5000) { rule.onAllNodesWithText("Finish").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Finish").performClick()
        // The first part of the history pair lists finished workouts; one entry means Finish
        // stored it.
        rule.waitUntil(5000) { runBlocking { GymApi.history(ctx, null).first.size == 1 } }
        assertEquals("Legs", runBlocking { GymApi.history(ctx, null).first.single().name })
    }

    @Test
    fun aTripCreatedFromThePlansToolTakesAPlaceAndIsStored() {
        tool("Plans")
        rule.onNodeWithText("Trips").performClick()
        rule.onNodeWithText("Add").performClick()
        rule.onNode(hasSetTextAction() and hasText("Title")).performTextInput("Chiang Mai")
        rule.onNodeWithText("Save").performClick()
        // The Places field appears only once the trip is saved and its editor is open.
        rule.waitUntil(5000) { rule.onAllNodes(hasSetTextAction() and hasText("Places")).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(hasSetTextAction() and hasText("Places")).performTextInput("Doi Suthep")
        rule.onNodeWithText("Visit").performClick()
        // The field empties after Visit, and the place stays on screen as plain text.
        rule.waitUntil(5000) { rule.onAllNodes(hasSetTextAction() and hasText("Doi Suthep")).fetchSemanticsNodes().isEmpty() }
        rule.onNodeWithText("Doi Suthep").assertExists()
        val trip = runBlocking { TripApi.plans(ctx) }.single()
        assertEquals("Chiang Mai" to listOf("Doi Suthep"), trip.title to trip.places.map { it.name })
    }

    @Test
    fun anExpenseAddedInATripsMoneyIsStoredWithTheTrip() {
        // The trip is made through the API, so its id can be matched against the stored expense.
        val trip = runBlocking { TripApi.create(ctx, "Lanna", null, null) }
        tool("Plans")
        rule.onNodeWithText("Trips").performClick()
        rule.waitUntil(5000) { rule.onAllNodesWithText("Lanna").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Lanna").performClick()
        rule.waitUntil(5000) { rule.onAllNodesWithText("No money").fetchSemanticsNodes().isNotEmpty() }
        // Invokes the node's OnClick semantics action directly instead of sending a touch gesture.
        rule.onNodeWithText("Add expense").performScrollTo().performSemanticsAction(SemanticsActions.OnClick)
        rule.waitUntil(5000) { rule.onAllNodes(hasSetTextAction() and hasText("Amount")).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(hasSetTextAction() and hasText("Amount")).performTextInput("250")
        rule.onNode(hasSetTextAction() and hasText("Note optional")).performTextInput("Khao soi")
        rule.onNodeWithText("Save").performScrollTo().performSemanticsAction(SemanticsActions.OnClick)
        // The reloaded workspace lists the expense under the trip's money.
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("Khao soi") and !hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        // Reads the stub's store directly under this user's id; the expense record names its trip
        // inside tripContext.
        val stored = backend.store.list(RenvaTiaAuth.userId(ctx)!!, "/api/expenses").single().asJsonObject
        assertEquals(250.0 to trip.id, stored.get("amount").asDouble to stored.getAsJsonObject("tripContext").get("tripId").asString)
    }

    @Test
    fun aPlannedStopIsMissedOnlyOnceItsRunEndedWithoutVisitingIt() {
        val stop = TripApi.Stop("s1", "Doi Suthep", "visit", "planned", null)
        // A stop is missed only when the run has ended, the stop has no visit time, and it is not
        // the route's start: each of the next three cases removes one of these and is not missed.
        assertTrue(tripMissed(TripApi.Run("2026-01-02T10:00", emptyMap()), stop))
        assertFalse(tripMissed(TripApi.Run(null, emptyMap()), stop))
        assertFalse(tripMissed(TripApi.Run("2026-01-02T10:00", mapOf("s1" to "2026-01-02T09:00")), stop))
        assertFalse(tripMissed(TripApi.Run("2026-01-02T10:00", emptyMap()), stop.copy(routeRole = "start")))
    }
}
