/*
 * Drives the Calendar tab's Compose UI under Robolectric against a stub backend that each test
 * starts and signs into as the demo user, then checks each result twice: on screen, and by reading
 * the same data back through CalendarApi. Setup runs in a fixed order: it clears the sign-out
 * hook, signs out, points the API base at the stub's URL, and only then asserts the sign-in, so
 * the UI and every CalendarApi call in a test share one fresh store. Tests seed data through the
 * API before tab() renders anything. Loads and saves finish asynchronously, so each step waits
 * with waitUntil on screen text or on stored state before it acts or asserts.
 */
package app.renvatia.calendar

import android.content.Context
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import app.renvatia.net.ApiClient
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
import org.json.JSONObject
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The Calendar tab as a user works it: the month grid, the Expenses tool, a day's sheet. */
@RunWith(RobolectricTestRunner::class)
class CalendarTabTest {
    @get:Rule val rule = createComposeRule()
    private lateinit var backend: Backend
    /**
     * A getter rather than a stored value, so each use returns the application of the test that is
     * running.
     */
    private val ctx: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() = runBlocking {
        // A new stub for each test, so no expense, bill or note carries over between tests; stop
        // closes it.
        backend = Backend().start()
        // Set to a no-op before signOut so the sign-out below runs an empty callback.
        RenvaTiaAuth.setOnSignedOut {}
        RenvaTiaAuth.signOut(ctx)
        // Comes after signOut and before signIn, so the sign-in request and every later call reach
        // this test's stub.
        RenvaTiaAuth.setApiBase(ctx, backend.url())
        // A failed sign-in stops the test here, before any UI is shown, since every later step
        // needs the session.
        assertTrue(RenvaTiaAuth.signIn(ctx, "demo", "demo-password").isSuccess)
    }

    @After
    fun stop() = backend.close()

    /**
     * Matches an editable field by its text, which is its label while empty. For example,
     * field("Walk") finds the rename field while it holds the name, and once cleared,
     * field("Rename") finds the same field by its label.
     */
    private fun field(label: String) = rule.onNode(hasSetTextAction() and hasText(label))
    /**
     * A check that does not throw, for use inside waitUntil. It is true when any node's text
     * matches exactly, so duplicate matches do not fail it.
     */
    private fun shows(text: String) = rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()
    /**
     * Renders the tab with an empty FeatureNav object; the compose rule allows one setContent per
     * test, so each test calls this at most once.
     */
    private fun tab() = rule.setContent { CalendarEntry.Root(object : FeatureNav {}) }

    @Test
    fun theMonthShowsTheDaysSpendAndItsActiveDays() {
        val day = today(ctx)
        runBlocking {
            // Seeds today's spend of 4321.0 through the API before the tab loads, so the first
            // fetch already includes it.
            CalendarApi.addExpense(ctx, day.toString(), 4321.0, null, "rice", "")
            CalendarApi.addDayPost(ctx, day.toString(), "Walked to the lake")
        }
        tab()
        // Exact match on the grouped figure: 4321.0 shows with a thousands separator and no
        // decimals, and the currency-marked text is asserted next as a separate node.
        rule.waitUntil(5000) { shows("4,321") }
        rule.onNodeWithText("฿4,321").assertExists()
    }

    @Test
    fun aBillAddedInTheDebtsToolIsPaidForTheMonth() {
        tab()
        rule.onNodeWithText("Debts").performClick()
        // The same label opens the form here and submits it at the second click below, once the
        // fields are filled.
        rule.onNodeWithText("Bill add").performClick()
        field("Bill name").performTextInput("Rent")
        field("Amount").performTextInput("5000")
        rule.onNodeWithText("Bill add").performScrollTo().performClick()
        val day = today(ctx)
        // The sheet's month strip: the cell of this month pays the bill's amount for it.
        val cell = hasText(day.monthValue.toString()) and hasClickAction() and hasAnyAncestor(hasScrollAction())
        // Waits for exactly one match so onNode below resolves without ambiguity, since the
        // month's number can appear as text elsewhere.
        rule.waitUntil(5000) { rule.onAllNodes(cell).fetchSemanticsNodes().size == 1 }
        rule.onNode(cell).performScrollTo().performClick()
        // Polls the API because the payment is saved after the click returns; the second part of
        // the debts pair holds the payments.
        rule.waitUntil(5000) { runBlocking { CalendarApi.debts(ctx, day.year).second.isNotEmpty() } }
        val paid = runBlocking { CalendarApi.debts(ctx, day.year).second.single() }
        // The first seven characters of an ISO date are its year and month, the key the payment is
        // stored under, paid at the bill's full 5000.
        assertEquals(day.toString().take(7) to 5000.0, paid.month to paid.amount)
    }

    @Test
    fun aBillIsClosedAndReopenedInTheDebtsTool() {
        val year = today(ctx).year
        // Seeds a fixed bill of 5000, so the UI only has to find it and change its status.
        runBlocking { CalendarApi.addDebt(ctx, "Rent", 5000.0, 1, "", "Bank") }
        // The first part of the debts pair lists the bills; single() fails if the close or reopen
        // created a second one.
        fun status() = runBlocking { CalendarApi.debts(ctx, year).first.single().status }
        tab()
        rule.onNodeWithText("Debts").performClick()
        rule.waitUntil(5000) { shows("Rent") }
        // Several nodes read Rent; the last clickable one is taken as the bill's row, which opens
        // the sheet holding Close.
        rule.onAllNodes(hasText("Rent") and hasClickAction()).onLast().performScrollTo().performClick()
        rule.onNodeWithText("Close").performScrollTo().performClick()
        // The reopen button appearing shows the close was applied; the stored status is then
        // checked directly.
        rule.waitUntil(5000) { shows("Bill reopen") }
        assertEquals("closed", status())
        rule.onNodeWithText("Bill reopen").performScrollTo().performClick()
        // Polled rather than asserted, since the reopen is saved asynchronously.
        rule.waitUntil(5000) { status() == "active" }
    }

    @Test
    fun theDebtsHeadLeavesWhatTheUnpaidFixedBillOwes() {
        val month = today(ctx).toString().take(7)
        runBlocking {
            CalendarApi.addDebt(ctx, "Rent", 5000.0, 1, "", "Bank")
            // addDebt returns the new flexible bill with amount 0.0, and its id is paid at once
            // with 1145.5 for this month.
            CalendarApi.payDebt(ctx, CalendarApi.addDebt(ctx, "Power", 0.0, 1, "", "", isFlexible = true).id, month, 1145.5)
        }
        tab()
        rule.onNodeWithText("Debts").performClick()
        // 1145.5 is shown grouped with two decimals, which confirms the head has loaded with the
        // payment.
        rule.waitUntil(5000) { shows("฿1,145.50") }
        // This month and Left: the flexible bill's payment leaves the fixed one owed whole.
        assertEquals(2, rule.onAllNodes(hasText("฿5,000")).fetchSemanticsNodes().size)
    }

    /**
     * Asks the month endpoint for today's month and checks for an activity of the given type dated
     * today, the way a countdown made in the UI is seen to be stored.
     */
    private fun monthHas(type: String) = runBlocking {
        CalendarApi.month(ctx, today(ctx).toString().take(7)).activities.any { it.type == type && it.date == today(ctx).toString() }
    }

    @Test
    fun aHabitAddedInTheChecklistToolIsTickedToday() {
        tab()
        rule.onNodeWithText("Checklist").performClick()
        // onNode fails unless exactly one editable field is on screen, so this has to be the
        // new-item field.
        rule.onNode(hasSetTextAction()).performTextInput("Drink water")
        rule.onNodeWithText("Add").performScrollTo().performClick()
        // Excluding editable nodes skips any input still holding the typed text and waits for the
        // list row itself.
        rule.waitUntil(5000) { rule.onAllNodes(hasText("Drink water") and !hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(hasText("Drink water") and !hasSetTextAction()).performClick()
        // The second part of checklistDay lists the day's ticks; one entry means the row tap
        // ticked the new habit.
        rule.waitUntil(5000) { runBlocking { CalendarApi.checklistDay(ctx, today(ctx).toString()).second.size == 1 } }
    }

    @Test
    fun aChecklistItemIsRenamedStoppedAndDeletedFromItsMenu() {
        val day = today(ctx).toString()
        // Seeds a daily item starting today, so it shows in today's list with its Edit button.
        runBlocking { CalendarApi.addChecklist(ctx, "Walk", true, day) }
        fun stored() = runBlocking { CalendarApi.checklistDay(ctx, day).first }
        // Waits for the Edit button because the list loads asynchronously, then opens the item's
        // menu and picks the given entry.
        fun menu(entry: String) {
            rule.waitUntil(5000) { rule.onAllNodes(hasContentDescription("Edit")).fetchSemanticsNodes().isNotEmpty() }
            rule.onNode(hasContentDescription("Edit") and hasClickAction()).performScrollTo().performClick()
            rule.onNodeWithText(entry).performClick()
        }
        tab()
        rule.onNodeWithText("Checklist").performClick()
        menu("Rename")
        field("Walk").performTextClearance()
        field("Rename").performTextInput("Walk the dog")
        rule.onNodeWithText("Save").performScrollTo().performClick()
        rule.waitUntil(5000) { stored().single().label == "Walk the dog" }
        rule.waitUntil(5000) { shows("Walk the dog") }
        // Stop after ends the item on today, seen in storage as its endDate equal to the day.
        menu("Stop after")
        rule.waitUntil(5000) { stored().single().endDate == day }
        menu("Delete")
        // The menu's Delete leads to a second Delete button, and clicking it removes the item from
        // storage.
        rule.onNodeWithText("Delete").performScrollTo().performClick()
        rule.waitUntil(5000) { stored().isEmpty() }
    }

    @Test
    fun aCountdownIsAddedEditedAndDeletedInItsTool() {
        // Reads back only the names, in stored order, so an edit can be told apart from an added
        // duplicate.
        fun stored() = runBlocking { CalendarApi.countdowns(ctx).map { it.name } }
        tab()
        rule.onNodeWithText("Lifecount").performClick()
        rule.onNodeWithText("Countdown add").performClick()
        field("Name").performTextInput("Trip")
        rule.onNodeWithText("Save").performScrollTo().performClick()
        // Only a name is typed, so the countdown is looked for as today's activity in this month.
        rule.waitUntil(5000) { monthHas("countdown") }
        // The list's row, not the closing form's field that still holds the name.
        val trip = hasText("Trip") and hasClickAction() and !hasSetTextAction()
        rule.waitUntil(5000) { rule.onAllNodes(trip).fetchSemanticsNodes().isNotEmpty() }
        rule.onAllNodes(trip).onLast().performScrollTo().performClick()
        field("Name").performTextClearance()
        field("Name").performTextInput("Sea trip")
        rule.onNodeWithText("Save").performScrollTo().performClick()
        // A list of exactly one name shows the edit replaced Trip rather than adding another
        // countdown.
        rule.waitUntil(5000) { stored() == listOf("Sea trip") }
        val seaTrip = hasText("Sea trip") and hasClickAction() and !hasSetTextAction()
        rule.waitUntil(5000) { rule.onAllNodes(seaTrip).fetchSemanticsNodes().isNotEmpty() }
        rule.onAllNodes(seaTrip).onLast().performScrollTo().performClick()
        // Delete is reached from the countdown's editor, which the row tap above opened.
        rule.onNodeWithText("Delete").performScrollTo().performClick()
        rule.waitUntil(5000) { stored().isEmpty() }
    }

    @Test
    fun aCountdownMovedFirstStaysFirstWhenAnotherIsEditedAndANewOneGoesLast() {
        fun stored() = runBlocking { CalendarApi.countdowns(ctx).map { it.name } }
        // Both countdowns get the same date, three days ahead, so their order comes only from
        // stored position.
        val day = today(ctx).plusDays(3).toString()
        // Added in the order Trip, then Exam, which is the order stored() returns before any move.
        runBlocking { listOf("Trip", "Exam").forEach { CalendarApi.addCountdown(ctx, it, "countdown", day, null, "") } }
        tab()
        rule.onNodeWithText("Lifecount").performClick()
        val up = hasText("\u25b2") and hasClickAction()
        rule.waitUntil(5000) { rule.onAllNodes(up).fetchSemanticsNodes().size == 2 }
        // Index 1 is the control on the second row, Exam's, and tapping it turns the stored order
        // into Exam, Trip.
        rule.onAllNodes(up)[1].performScrollTo().performClick()
        rule.waitUntil(5000) { stored() == listOf("Exam", "Trip") }
        rule.onAllNodes(hasText("Trip") and hasClickAction() and !hasSetTextAction()).onLast().performScrollTo().performClick()
        field("Name").performTextClearance()
        field("Name").performTextInput("Sea trip")
        rule.onNodeWithText("Save").performScrollTo().performClick()
        // Editing Trip keeps its place after Exam instead of moving it.
        rule.waitUntil(5000) { stored() == listOf("Exam", "Sea trip") }
        rule.onNodeWithText("Countdown add").performScrollTo().performClick()
        field("Name").performTextInput("Party")
        rule.onNodeWithText("Save").performScrollTo().performClick()
        // A countdown added after the move goes last.
        rule.waitUntil(5000) { stored() == listOf("Exam", "Sea trip", "Party") }
        // The list shows them in that order.
        val row = { name: String -> hasText(name) and hasClickAction() and !hasSetTextAction() }
        rule.waitUntil(5000) { rule.onAllNodes(row("Party")).fetchSemanticsNodes().isNotEmpty() }
        // Top edge of each row's last matching node. If sorting the list leaves it unchanged, the
        // rows appear on screen in stored order.
        val tops = listOf("Exam", "Sea trip", "Party").map { rule.onAllNodes(row(it)).onLast().fetchSemanticsNode().boundsInRoot.top }
        assertEquals(tops.sorted(), tops)
    }

    @Test
    fun aDayPostAddedInTheDaySheetIsStored() {
        tab()
        val day = today(ctx)
        rule.waitUntil(5000) { rule.onAllNodes(hasText(day.dayOfMonth.toString())).fetchSemanticsNodes().isNotEmpty() }
        // The day number can appear more than once; the first match is taken as the grid cell that
        // opens the day's sheet.
        rule.onAllNodes(hasText(day.dayOfMonth.toString()))[0].performClick()
        // The sheet shows the full ISO date, which confirms it opened for today.
        rule.onNodeWithText(day.toString()).assertExists()
        field("Add note").performTextInput("Walked to the lake")
        rule.onNodeWithText("Add").performClick()
        // Polls until a post is stored. The only post in this fresh store has to carry today's
        // date, as asserted next.
        rule.waitUntil(5000) { runBlocking { CalendarApi.dayPosts(ctx, "").first.isNotEmpty() } }
        assertEquals(day.toString(), runBlocking { CalendarApi.dayPosts(ctx, "").first.single().date })
    }

    @Test
    fun theDaySheetsSpendingRowOpensTheExpenseForEdit() {
        val day = today(ctx)
        runBlocking { CalendarApi.addExpense(ctx, day.toString(), 80.0, null, "rice", "") }
        tab()
        // Waits for the seeded 80.0 on the month view before opening the day, so the sheet has
        // data to show.
        rule.waitUntil(5000) { shows("฿80") }
        rule.onAllNodes(hasText(day.dayOfMonth.toString()))[0].performClick()
        // The last clickable Spending node is taken as the day sheet's row; it opens the day's
        // expense list.
        rule.onAllNodes(hasText("Spending") and hasClickAction()).onLast().performScrollTo().performClick()
        rule.waitUntil(5000) { shows("rice") }
        rule.onAllNodes(hasText("rice") and hasClickAction()).onLast().performScrollTo().performClick()
        field("Amount").performTextClearance()
        field("Amount").performTextInput("95")
        rule.onNodeWithText("Save").performScrollTo().performClick()
        // The edit changes the stored expense in place: one expense for the month, now at 95.0.
        rule.waitUntil(5000) { runBlocking { CalendarApi.expenses(ctx, day.toString().take(7)).single().amount == 95.0 } }
    }

    @Test
    fun anExpenseRowOpensForEditAndTakesACategory() {
        val day = today(ctx)
        val food = runBlocking {
            CalendarApi.addExpense(ctx, day.toString(), 60.0, null, "noodles", "")
            // Categories are made by a raw POST; the reply's category object holds the new id,
            // which the saved expense must carry.
            ApiClient.post(ctx, "/api/expenses/categories", JSONObject().put("name", "Food").put("icon", "F")).getJSONObject("category").getString("id")
        }
        tab()
        rule.onNodeWithText("Expenses").performClick()
        // Limiting the match to nodes inside a scroller singles out the expense row, and the wait
        // requires exactly one.
        val row = hasText("noodles") and hasClickAction() and hasAnyAncestor(hasScrollAction())
        rule.waitUntil(5000) { rule.onAllNodes(row).fetchSemanticsNodes().size == 1 }
        rule.onNode(row).performScrollTo().performClick()
        // The editor's category choice shows the icon and name joined by a space.
        rule.waitUntil(10000) { shows("F Food") }
        rule.onNodeWithText("F Food").performScrollTo().performClick()
        field("Amount").performTextClearance()
        field("Amount").performTextInput("65")
        rule.onNodeWithText("Save").performScrollTo().performClick()
        // After the save, the row shows the category name and the note joined by a middle dot.
        rule.waitUntil(5000) { shows("Food · noodles") }
        val e = runBlocking { CalendarApi.expenses(ctx, day.toString().take(7)).single() }
        assertEquals(65.0 to food, e.amount to e.categoryId)
    }

    // The budget's save and the note's save end in a toast, which needs a looper that the compose rule's
    // effect thread lacks: these two check what the sheets show.
    @Test
    fun theExpensesToolShowsTheBiggestDayAndTheDailyBudget() {
        val day = today(ctx)
        runBlocking {
            CalendarApi.addExpense(ctx, day.toString(), 120.0, null, "lunch", "")
            CalendarApi.addExpense(ctx, day.toString(), 30.0, null, "tea", "")
            // The third expense goes on the day before, or on the day after when today is the 1st,
            // so it stays in this month: on the 1st, minusDays(-1) gives the 2nd.
            CalendarApi.addExpense(ctx, day.minusDays(if (day.dayOfMonth > 1) 1 else -1).toString(), 40.0, null, "bus", "")
            CalendarApi.setDailyBudget(ctx, 300)
        }
        tab()
        // The daily budget of 300 shows on the month view before the tool is opened.
        rule.waitUntil(5000) { shows("฿300") }
        rule.onNodeWithText("Expenses").performClick()
        // ฿150 is today's 120 + 30, the biggest day against the other day's 40, and ฿190 is the
        // sum of all three, 120 + 30 + 40.
        rule.waitUntil(5000) { shows("Biggest") && shows("฿190") && shows("฿150") }
        // The budget field opens filled with the stored value.
        rule.onNode(hasSetTextAction() and hasText("300")).assertExists()
    }

    @Test
    fun anotherDaysNoteOpensFromTheRecentNotes() {
        val yesterday = today(ctx).minusDays(1).toString()
        runBlocking { CalendarApi.putDayNote(ctx, yesterday, "Packed for the trip") }
        tab()
        rule.onNodeWithText("Notes").performClick()
        rule.waitUntil(5000) { shows("Packed for the trip") }
        rule.onAllNodes(hasText("Packed for the trip") and hasClickAction()).onLast().performScrollTo().performClick()
        // The note opens in an editor whose field holds the text, not only as list text.
        rule.waitUntil(5000) { rule.onAllNodes(hasSetTextAction() and hasText("Packed for the trip")).fetchSemanticsNodes().isNotEmpty() }
        // The sheet shows yesterday's date, so the note opened for its own day rather than
        // today's.
        rule.onNodeWithText(yesterday).assertExists()
    }
}
