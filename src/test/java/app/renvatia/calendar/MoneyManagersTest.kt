/*
 * Drives the calendar's Expenses sheet in Compose under Robolectric, with a stub backend that is
 * signed in before each test and closed after it. Each test seeds data through CalendarApi and
 * opens a manager with openManager. It then acts through the UI and checks two things: the names
 * the backend stores, read back through CalendarApi, and what the screen shows. Because start
 * makes a new backend for every test, seeded stores and categories never carry over between tests.
 */
package app.renvatia.calendar

import android.content.Context
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import app.renvatia.net.CalendarApi
import app.renvatia.signedInBackend
import app.renvatia.stub.backend.Backend
import app.renvatia.ui.CalendarEntry
import app.renvatia.ui.FeatureNav
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Calendar → Expenses: the store and category managers, as a user works them. */
@RunWith(RobolectricTestRunner::class)
class MoneyManagersTest {
    /**
     * Hosts whatever setContent puts on screen; each test sets content once, inside openManager.
     */
    @get:Rule val rule = createComposeRule()
    /**
     * Assigned in start before every test and closed in stop, so each test works on its own
     * backend.
     */
    private lateinit var backend: Backend
    /**
     * A getter, so each use reads the application Robolectric made for the running test.
     */
    private val ctx: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() { backend = signedInBackend(ctx) }

    @After
    fun stop() = backend.close()

    /**
     * Matches a node that takes text input and currently carries the given text; for example,
     * field("Food") finds the category's name field while it still reads Food.
     */
    private fun field(text: String) = rule.onNode(hasSetTextAction() and hasText(text))
    /**
     * Checks once without waiting, so callers wrap it in waitUntil; it is true when at least one
     * node carries the text.
     */
    private fun shows(text: String) = rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    /**
     * Opens a manager from the Expenses sheet and waits for its loaded list with the clock stepped
     * by hand: the store list's spinner animates for ever, and under the auto-advancing clock the
     * list loaded meanwhile did not show.
     */
    private fun openManager(button: String, loaded: String) {
        // The FeatureNav object overrides nothing, so only the interface's defaults apply.
        rule.setContent { CalendarEntry.Root(object : FeatureNav {}) }
        rule.onNodeWithText("Expenses").performClick()
        // Requiring a click action skips plain labels with the same text, and scrolling first
        // reaches a button that lies below the visible part of the sheet.
        rule.onNode(hasText(button) and hasClickAction()).performScrollTo().performClick()
        rule.mainClock.autoAdvance = false
        try {
            rule.waitUntil(5000) {
                // Each poll advances one frame by hand, sleeps so loading can progress off the
                // main thread, and flushes snapshot writes so the next frame sees them before
                // shows checks.
                rule.mainClock.advanceTimeByFrame()
                Thread.sleep(50)
                Snapshot.sendApplyNotifications()
                shows(loaded)
            }
        } finally {
            // The finally block restores the automatic clock even when waitUntil times out, so the
            // rest of the test runs on the normal clock.
            rule.mainClock.autoAdvance = true
        }
    }

    @Test
    fun aStoreIsAddedAndOneRemovedInTheStoreManager() {
        // Reads names straight from the backend, independent of what the UI shows.
        fun stored() = runBlocking { CalendarApi.stores(ctx).map { it.name } }
        // Seeded before the UI opens, so openManager can wait for Bakery as the sign that the list
        // has loaded.
        runBlocking { CalendarApi.addStore(ctx, "Bakery") }
        openManager("Stores", "Bakery")
        field("New store").performTextInput("Cafe")
        rule.onNode(hasText("+") and hasClickAction()).performClick()
        rule.waitUntil(5000) { shows("Cafe") }
        // Stores show by name, so the first Remove is Bakery's.
        rule.onAllNodes(hasText("Remove") and hasClickAction())[0].performClick()
        // Waits on the backend first and the screen second, so both the removal and its display
        // are checked.
        rule.waitUntil(5000) { stored() == listOf("Cafe") }
        rule.waitUntil(5000) { !shows("Bakery") }
    }

    @Test
    fun aCategoryIsEditedDeletedAndAddedWithTheCategoryManagersButtons() {
        fun stored() = runBlocking { CalendarApi.categories(ctx).map { it.name } }
        runBlocking { CalendarApi.addCategory(ctx, "Food", "🍜") }
        openManager("Category", "Food")
        // The Expenses sheet below has buttons of its own (the budget's Save).
        val inManager = hasAnyAncestor(hasAnyDescendant(hasText("+ Cat new")))
        // Edit has to be inside the manager, because onNode fails when more than one node matches.
        rule.onNode(hasText("Edit") and hasClickAction() and inManager).performClick()
        // Replaces the whole name rather than appending to Food.
        field("Food").performTextReplacement("Groceries")
        rule.onNode(hasText("Save") and inManager).performScrollTo().performClick()
        rule.waitUntil(5000) { stored() == listOf("Groceries") }
        // Waits until exactly one Delete is in the manager, because the single-node onNode on the
        // next line fails if none or several match.
        rule.waitUntil(5000) { rule.onAllNodes(hasText("Delete") and inManager).fetchSemanticsNodes().size == 1 }
        rule.onNode(hasText("Delete") and inManager).performClick()
        rule.waitUntil(5000) { stored().isEmpty() }
        // The same "+ Cat new" text anchors inManager, so the form it opens counts as part of the
        // manager.
        rule.onNodeWithText("+ Cat new").performScrollTo().performClick()
        field("Cat name").performTextInput("Rent")
        rule.onNode(hasText("Save") and inManager).performScrollTo().performClick()
        rule.waitUntil(5000) { stored() == listOf("Rent") }
        // The final screen check: the new name shows and the edited-then-deleted one is gone.
        rule.waitUntil(5000) { shows("Rent") && !shows("Groceries") }
    }
}
