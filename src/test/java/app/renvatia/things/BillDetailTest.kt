/*
 * Tests the settled view of a split bill in the Calendar tab's Bills tool. The bill is saved
 * through ThingsApi with Ann marked paid. The UI then settles the bill and reopens it to check who
 * paid or owes and who shares each line, then deletes it. Each step waits on the API or on the
 * shown text, with one 20 s limit.
 */
package app.renvatia.things

import android.content.Context
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import app.renvatia.net.ThingsApi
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

/** A settled split bill's detail in the Calendar tab's Bills tool, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class BillDetailTest {
    @get:Rule val rule = createComposeRule()
    private lateinit var backend: Backend
    private val ctx: Context get() = RuntimeEnvironment.getApplication()
    /**
     * One limit for every wait in this class.
     */
    private val WAIT = 20_000L

    @Before
    fun start() { backend = signedInBackend(ctx) }

    @After
    fun stop() = backend.close()

    /** The topmost clickable [label] once it has stopped moving (sheets slide in over each other). */
    private fun button(label: String): SemanticsNodeInteraction {
        val all = { rule.onAllNodes(hasText(label) and hasClickAction()) }
        rule.waitUntil(WAIT) { all().fetchSemanticsNodes().isNotEmpty() }
        // The last node in draw order is the one on top; it is scrolled into view before its
        // position is watched.
        val node = all().let { it[it.fetchSemanticsNodes().size - 1] }.performScrollTo()
        var last: Rect? = null
        // Returns once two polls in a row read the same bounds: the first poll compares against
        // null and always fails, so at least two reads are needed.
        rule.waitUntil(WAIT) { node.fetchSemanticsNode().boundsInWindow.let { b -> (b == last).also { last = b } } }
        return node
    }
    private fun SemanticsNodeInteraction.press() = performSemanticsAction(SemanticsActions.OnClick)
    /**
     * Checks once, without waiting, on exact text; callers wrap it in waitUntil.
     */
    private fun shows(text: String) = rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun aSettledBillShowsItsPeopleAndLinesAndIsDeleted() {
        runBlocking {
            // Pizza ฿150 ×2 is shared by people 0 and 1 (Ann and Bo); Tip has an empty list, which
            // the detail shows as Everyone.
            val bill = ThingsApi.saveBill(ctx, null, "Dinner", today(ctx).toString(), null, "0812345678",
                listOf(Triple("Ann", "blue", null), Triple("Bo", "red", null)),
                listOf(ThingsApi.LineInput("Pizza", 150.0, 2, listOf(0, 1)), ThingsApi.LineInput("Tip", 30.0, 1, emptyList())))
            // Ann is marked paid, so the detail shows Paid for her and Owes for Bo.
            ThingsApi.setPaid(ctx, bill, bill.people.first { it.name == "Ann" }.id, true)
        }
        rule.setContent { CalendarEntry.Root(object : FeatureNav {}) }
        rule.onNodeWithText("Bills").performScrollTo().performClick()
        button("Dinner").press()
        // Settles the bill; the wait below reads settledAt from the API to confirm it.
        button("✓ ยอดนี้เคลียร์หมดแล้ว → เก็บไว้อ่าน").press()
        rule.waitUntil(WAIT) { runBlocking { ThingsApi.bills(ctx).single().settledAt != null } }
        // Reopens Dinner, which now shows the settled body.
        button("Dinner").press()
        // The settled body: each person paid or owing, each line with who shares it (none: everyone).
        rule.waitUntil(WAIT) { shows("Everyone") }
        for (text in listOf("Paid", "Owes", "Pizza ×2", "Ann, Bo", "Tip")) rule.onNodeWithText(text).assertExists()
        button("Delete").press()
        rule.waitUntil(WAIT) { runBlocking { ThingsApi.bills(ctx).isEmpty() } }
        // Both the data and the detail must be gone after Delete.
        rule.waitUntil(WAIT) { !shows("Everyone") }
    }
}
