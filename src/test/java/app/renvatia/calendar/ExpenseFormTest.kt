/*
 * Checks the Expenses tool's add form, which takes several lines and saves each as a separate
 * expense for today. Each test signs in to a fresh stub with signedInBackend, opens the form
 * through openForm and reads results back with stored(), the expenses of the current month. The
 * amount and note fields repeat on every line, so fields() returns all matches and tests pick a
 * line by index. Category ids are made with a raw POST in food() and then compared with what the
 * saved expenses carry.
 */
package app.renvatia.calendar

import android.content.Context
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import app.renvatia.net.ApiClient
import app.renvatia.net.CalendarApi
import app.renvatia.signedInBackend
import app.renvatia.stub.backend.Backend
import app.renvatia.ui.CalendarEntry
import app.renvatia.ui.FeatureNav
import app.renvatia.ui.today
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The Expenses tool's multi-line expense form: lines, category menu, guess and the same-amount prompt. */
@RunWith(RobolectricTestRunner::class)
class ExpenseFormTest {
    @get:Rule val rule = createComposeRule()
    private lateinit var backend: Backend
    private val ctx: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() { backend = signedInBackend(ctx) }

    @After
    fun stop() = backend.close()

    /**
     * Returns every match, one per form line, in line order.
     */
    private fun fields(label: String) = rule.onAllNodes(hasSetTextAction() and hasText(label))
    private fun shows(text: String) = rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()
    /**
     * The first seven characters of today's ISO date are its year and month, the key the expenses
     * endpoint takes.
     */
    private fun stored() = runBlocking { CalendarApi.expenses(ctx, today(ctx).toString().take(7)) }

    private fun openForm() {
        rule.setContent { CalendarEntry.Root(object : FeatureNav {}) }
        rule.onNodeWithText("Expenses").performClick()
        rule.onNodeWithText("Add expense").performScrollTo().performClick()
    }

    /**
     * Creates the Food category with a raw POST and returns its id from the reply.
     */
    private fun food() = runBlocking {
        ApiClient.post(ctx, "/api/expenses/categories", JSONObject().put("name", "Food").put("icon", "F")).getJSONObject("category").getString("id")
    }

    @Test
    fun twoLinesWithACategorySaveAsTwoExpenses() {
        val food = food()
        openForm()
        fields("Amount")[0].performTextInput("40")
        fields("Note optional")[0].performTextInput("rice")
        rule.onNodeWithText("Category").performScrollTo().performClick()
        rule.waitUntil(5000) { shows("F Food") }
        rule.onNodeWithText("F Food").performClick()
        rule.onNodeWithText("Add line").performScrollTo().performClick()
        fields("Amount")[1].performTextInput("25")
        fields("Note optional")[1].performTextInput("tea")
        // The form totals its lines live before saving: 40 + 25 = 65.
        rule.onNodeWithText("฿65").assertExists()
        rule.onNodeWithText("Save").performScrollTo().performClick()
        rule.waitUntil(5000) { stored().size == 2 }
        // Waits for the reloaded list to show the note as plain text, past the form's field.
        rule.waitUntil(5000) { rule.onAllNodes(hasText("tea") and !hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        val day = today(ctx).toString()
        // Only the first line was given a category, so the second is stored with a null category
        // id.
        assertEquals(setOf(Triple(40.0, "rice", food), Triple(25.0, "tea", null)),
            stored().map { Triple(it.amount, it.note, it.categoryId) }.toSet())
        assertTrue(stored().all { it.spentOn == day })
    }

    @Test
    fun theNewCategoryItemMakesACategoryForItsLine() {
        openForm()
        fields("Amount")[0].performTextInput("30")
        rule.onNodeWithText("Category").performScrollTo().performClick()
        // This opens a category form with its own Save, taken as the first Save; the line's Save
        // is clicked once the new category shows.
        rule.onNodeWithText("Cat new").performClick()
        fields("Cat icon")[0].performTextInput("P")
        fields("Cat name")[0].performTextInput("Pets")
        rule.onAllNodesWithText("Save")[0].performScrollTo().performClick()
        rule.waitUntil(5000) { shows("P Pets") }
        rule.onNodeWithText("Save").performScrollTo().performClick()
        rule.waitUntil(5000) { stored().size == 1 }
        val pets = runBlocking { CalendarApi.categories(ctx) }.single { it.name == "Pets" }
        assertEquals(pets.id, stored().single().categoryId)
    }

    @Test
    fun theSameAmountOnTheDayAsksBeforeSavingAgain() {
        runBlocking { CalendarApi.addExpense(ctx, today(ctx).toString(), 80.0, null, "lunch", "") }
        openForm()
        fields("Amount")[0].performTextInput("80")
        rule.onNodeWithText("Save").performScrollTo().performClick()
        // The same 80 on the same day brings up the prompt instead of saving, so storage still
        // holds only the seeded expense.
        rule.waitUntil(5000) { shows("Save anyway") }
        assertEquals(1, stored().size)
        rule.onNodeWithText("Save anyway").performScrollTo().performClick()
        rule.waitUntil(5000) { stored().size == 2 }
    }

    @Test
    fun aNoteSpentBeforeTakesItsCategoryFromTheGuess() {
        val food = food()
        // Yesterday's expense with this note and the Food category is what the guess learns from.
        runBlocking { CalendarApi.addExpense(ctx, today(ctx).minusDays(1).toString(), 50.0, food, "noodles", "") }
        openForm()
        fields("Note optional")[0].performTextInput("noodles")
        // Typing a known note fills the category as Food before any amount is entered.
        rule.waitUntil(5000) { shows("F Food") }
        fields("Amount")[0].performTextInput("55")
        rule.onNodeWithText("Save").performScrollTo().performClick()
        rule.waitUntil(5000) { stored().any { it.amount == 55.0 } }
        assertEquals(food, stored().single { it.amount == 55.0 }.categoryId)
    }
}
