package app.renvatia.calendar

import android.content.Context
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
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

/** The Calendar tab as a user works it: the month grid, the Expenses tool, a day's sheet. */
@RunWith(RobolectricTestRunner::class)
class CalendarTabTest {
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

    private fun field(label: String) = rule.onNode(hasSetTextAction() and hasText(label))
    private fun shows(text: String) = rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()
    private fun tab() = rule.setContent { CalendarEntry.Root(object : FeatureNav {}) }

    @Test
    fun c01TheMonthShowsTheDaysSpendAndItsActiveDays() {
        val day = today(ctx)
        runBlocking {
            CalendarApi.addExpense(ctx, day.toString(), 4321.0, null, "rice", "")
            CalendarApi.addDayPost(ctx, day.toString(), "Walked to the lake")
        }
        tab()
        rule.waitUntil(5000) { shows("4,321") }
        rule.onNodeWithText("฿4,321").assertExists()
    }

    @Test
    fun c03AnExpenseAddedInTheToolShowsOnTheMonth() {
        tab()
        rule.onNodeWithText("Expenses").performClick()
        field("Amount").performTextInput("150")
        field("Note optional").performTextInput("noodles")
        rule.onNodeWithText("Add expense").performClick()
        rule.waitUntil(5000) { rule.onAllNodes(hasText("noodles")).fetchSemanticsNodes().isNotEmpty() }
        val day = today(ctx)
        val stored = runBlocking { CalendarApi.expenses(ctx, day.toString().take(7)) }
        assertEquals(listOf(150.0 to day.toString()), stored.map { it.amount to it.spentOn })
    }

    @Test
    fun c05ABillAddedInTheDebtsToolIsPaidForTheMonth() {
        tab()
        rule.onNodeWithText("Debts").performClick()
        field("Bill name").performTextInput("Rent")
        field("Amount").performTextInput("5000")
        rule.onNodeWithText("Bill add").performScrollTo().performClick()
        rule.waitUntil(5000) { shows("Paid") }
        rule.onNodeWithText("Paid").performClick()
        val day = today(ctx)
        rule.waitUntil(5000) { runBlocking { CalendarApi.debts(ctx, day.year).second.isNotEmpty() } }
        val paid = runBlocking { CalendarApi.debts(ctx, day.year).second.single() }
        assertEquals(day.toString().take(7) to 5000.0, paid.month to paid.amount)
    }

    private fun monthHas(type: String) = runBlocking {
        CalendarApi.month(ctx, today(ctx).toString().take(7)).activities.any { it.type == type && it.date == today(ctx).toString() }
    }

    @Test
    fun c06AHabitAddedInTheChecklistToolIsTickedToday() {
        tab()
        rule.onNodeWithText("Checklist").performClick()
        field("Habit add").performTextInput("Drink water")
        rule.onNodeWithText("Add").performScrollTo().performClick()
        rule.waitUntil(5000) { rule.onAllNodes(isToggleable()).fetchSemanticsNodes().size == 2 }
        rule.onAllNodes(isToggleable())[0].performClick()
        rule.waitUntil(5000) { runBlocking { CalendarApi.checklistDay(ctx, today(ctx).toString()).second.size == 1 } }
    }

    @Test
    fun c07ACountdownSavedInItsToolShowsOnTheMonth() {
        tab()
        rule.onNodeWithText("Lifecount").performClick()
        field("Name").performTextInput("Trip")
        rule.onNodeWithText("Save").performScrollTo().performClick()
        rule.waitUntil(5000) { monthHas("countdown") }
    }

    @Test
    fun c02ADayPostAddedInTheDaySheetIsStored() {
        tab()
        val day = today(ctx)
        rule.waitUntil(5000) { rule.onAllNodes(hasText(day.dayOfMonth.toString())).fetchSemanticsNodes().isNotEmpty() }
        rule.onAllNodes(hasText(day.dayOfMonth.toString()))[0].performClick()
        rule.onNodeWithText(day.toString()).assertExists()
        field("Add note").performTextInput("Walked to the lake")
        rule.onNodeWithText("Add").performClick()
        rule.waitUntil(5000) { runBlocking { CalendarApi.dayPosts(ctx, "").first.isNotEmpty() } }
        assertEquals(day.toString(), runBlocking { CalendarApi.dayPosts(ctx, "").first.single().date })
    }
}
