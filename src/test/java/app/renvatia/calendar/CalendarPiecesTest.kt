/*
 * Drives the Calendar tab under Robolectric against a signed-in backend. Each test seeds data
 * through CalendarApi, opens a sheet and acts on it, then waits on both the server state (stored)
 * and the screen (shows). A closed bill is deleted from a month's summary, a countdown is removed
 * from the add form's list, and a markdown day note shows as plain text and opens its raw source
 * for editing.
 */
package app.renvatia.calendar

import android.content.Context
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import app.renvatia.net.CalendarApi
import app.renvatia.signedInBackend
import app.renvatia.stub.backend.Backend
import app.renvatia.ui.CalendarEntry
import app.renvatia.ui.FeatureNav
import app.renvatia.ui.today
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The Calendar tab's sheets: a month's other bills, the countdowns list, a day's note. */
@RunWith(RobolectricTestRunner::class)
class CalendarPiecesTest {
    @get:Rule val rule = createComposeRule()
    private lateinit var backend: Backend
    private val ctx: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() { backend = signedInBackend(ctx) }

    @After
    fun stop() = backend.close()

    /**
     * True when at least one node carries the text. It is used inside waitUntil so the checks poll
     * until the UI catches up.
     */
    private fun shows(text: String) = rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()
    /**
     * Renders the Calendar root with a FeatureNav that overrides nothing.
     */
    private fun tab() = rule.setContent { CalendarEntry.Root(object : FeatureNav {}) }

    @Test
    fun aClosedBillIsDeletedFromAMonthsSummary() {
        val year = today(ctx).year
        runBlocking {
            CalendarApi.addDebt(ctx, "Phone", 300.0, 5, "", "")
            val rent = CalendarApi.addDebt(ctx, "Rent", 5000.0, 1, "", "Bank")
            // Rent is set to closed, so it is the only bill the summary lists with "closed"; Phone
            // stays as it was.
            CalendarApi.updateDebt(ctx, rent.id, "Rent", 5000.0, 1, "", "Bank", false, null, null, "closed")
        }
        // Reads the year's debt names from the server, not from the screen.
        fun stored() = runBlocking { CalendarApi.debts(ctx, year).first.map { it.name } }
        tab()
        rule.onNodeWithText("Debts").performClick()
        // The summary strip's cells are the sheet's only clickable nodes without text (a pie icon each).
        val cell = hasClickAction() and SemanticsMatcher.keyNotDefined(SemanticsProperties.Text) and hasAnyAncestor(hasScrollAction())
        // The test waits until exactly twelve such cells exist, then opens the first one.
        rule.waitUntil(5000) { rule.onAllNodes(cell).fetchSemanticsNodes().size == 12 }
        rule.onAllNodes(cell)[0].performScrollTo().performClick()
        rule.waitUntil(5000) { shows("Rent") && shows("closed") }
        // The single clickable ✕ deletes Rent. Success needs both the server list to be reduced to
        // Phone and Rent to leave the screen.
        rule.onNode(hasText("✕") and hasClickAction()).performClick()
        rule.waitUntil(5000) { stored() == listOf("Phone") }
        rule.waitUntil(5000) { !shows("Rent") }
    }

    @Test
    fun aCountdownIsRemovedFromTheListOfTheAddForm() {
        // A countdown three days ahead of today, so it shows in the Lifecount list.
        runBlocking { CalendarApi.addCountdown(ctx, "Trip", "countdown", today(ctx).plusDays(3).toString(), null, "") }
        fun stored() = runBlocking { CalendarApi.countdowns(ctx).map { it.name } }
        tab()
        rule.onNodeWithText("Lifecount").performClick()
        rule.waitUntil(5000) { shows("Trip") }
        rule.onNodeWithText("Countdown add").performClick()
        // The add form lists existing countdowns with a ⏳ prefix.
        rule.waitUntil(5000) { shows("⏳ Trip") }
        rule.onNode(hasText("✕") and hasClickAction()).performScrollTo().performClick()
        rule.waitUntil(5000) { stored().isEmpty() }
        // "Nothing yet" is the form's text once its last countdown is gone.
        rule.waitUntil(5000) { !shows("⏳ Trip") && shows("Nothing yet") }
    }

    @Test
    fun theDaysNoteShowsAsPlainTextAndOpensForEdit() {
        val day = today(ctx)
        // The note is stored as markdown source, with a heading mark and bold markers.
        runBlocking { CalendarApi.putDayNote(ctx, day.toString(), "# Packed **bags**") }
        tab()
        rule.waitUntil(5000) { rule.onAllNodes(hasText(day.dayOfMonth.toString())).fetchSemanticsNodes().isNotEmpty() }
        rule.onAllNodes(hasText(day.dayOfMonth.toString()))[0].performClick()
        // The sheet shows the note without its markers, so "# Packed **bags**" reads as "Packed
        // bags".
        rule.waitUntil(5000) { shows("Packed bags") }
        rule.onNode(hasText("Packed bags") and hasClickAction()).performClick()
        // Clicking the text opens an editable field that holds the unchanged markdown source.
        rule.waitUntil(5000) { rule.onAllNodes(hasSetTextAction() and hasText("# Packed **bags**")).fetchSemanticsNodes().isNotEmpty() }
    }
}
