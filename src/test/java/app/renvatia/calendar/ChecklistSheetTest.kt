package app.renvatia.calendar

import android.content.Context
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.renvatia.net.CalendarApi
import app.renvatia.net.RenvaTiaAuth
import app.renvatia.stub.backend.Backend
import app.renvatia.ui.CalendarEntry
import app.renvatia.ui.FeatureNav
import app.renvatia.ui.today
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The Calendar tab's Checklist sheet as its pieces host it: a row's tap ticks today, the history counts it. */
@RunWith(RobolectricTestRunner::class)
class ChecklistSheetTest {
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
    }

    @After
    fun stop() = backend.close()

    @Test
    fun c06ARowTapTicksTodayAndTheHistoryCountsIt() {
        val day = today(ctx).toString()
        val item = runBlocking { CalendarApi.addChecklist(ctx, "Stretch", true, day) }
        rule.setContent { CalendarEntry.Root(object : FeatureNav {}) }
        rule.onNodeWithText("Checklist").performClick()
        rule.waitUntil(5000) { rule.onAllNodes(hasText("Stretch")).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Stretch").performClick()
        rule.waitUntil(5000) { runBlocking { CalendarApi.checklistDay(ctx, day).second } == setOf(item.id) }
        // The sheet's strip reads this: of the one item that ran today, one is ticked.
        assertEquals(listOf(CalendarApi.HistoryDay(day, 1, 1)), runBlocking { CalendarApi.checklistHistory(ctx, day, day) })
    }
}
