package app.renvatia.calendar

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.renvatia.net.CalendarApi
import app.renvatia.signedInBackend
import app.renvatia.stub.backend.Backend
import app.renvatia.ui.C
import app.renvatia.ui.CalendarEntry
import app.renvatia.ui.FeatureNav
import app.renvatia.ui.today
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** The Calendar tab's Checklist sheet as a user sees it: a row's tap ticks today, and the history strip shows today done;
 *  two quick ticks show no error. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ChecklistSheetTest {
    @get:Rule val rule = createComposeRule()
    private lateinit var backend: Backend
    private val ctx: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() { backend = signedInBackend(ctx) }

    @After
    fun stop() = backend.close()

    /** The sheet's pixels of a day done in full, between the item's row and the new item's field (where the strip is). */
    private fun greenInStrip(): Int {
        val sheet = ShadowDialog.getLatestDialog().window!!.decorView
        val image = Bitmap.createBitmap(sheet.width, sheet.height, Bitmap.Config.ARGB_8888).also { sheet.draw(Canvas(it)) }
        val from = rule.onNode(hasText("Stretch") and hasClickAction()).fetchSemanticsNode().boundsInWindow.bottom
        val to = rule.onNode(hasSetTextAction()).fetchSemanticsNode().boundsInWindow.top
        return (from.toInt() until to.toInt()).sumOf { y -> (0 until image.width).count { x -> image.getPixel(x, y) == C.green.toArgb() } }
    }

    /** Opens the Checklist sheet from the Calendar tab with a daily item of today for each of [labels]. */
    private fun open(vararg labels: String) {
        val day = today(ctx).toString()
        runBlocking { labels.forEach { CalendarApi.addChecklist(ctx, it, true, day) } }
        rule.setContent { CalendarEntry.Root(object : FeatureNav {}) }
        rule.onNodeWithText("Checklist").performClick()
        rule.waitUntil(5000) { rule.onAllNodes(hasText(labels.last())).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun aRowTapTicksTodayAndTheStripShowsIt() {
        open("Stretch")
        assertEquals(0, greenInStrip())
        rule.onNodeWithText("Stretch").performClick()
        rule.waitUntil(5000) { greenInStrip() > 0 }
    }

    @Test
    fun twoQuickTicksShowNoError() {
        open("Walk", "Stretch")
        rule.onNodeWithText("Walk").performClick()
        rule.onNodeWithText("Stretch").performClick()
        // Once both are stored, the list reloads; a reload cut short must not show its cancel as an error.
        rule.waitUntil(5000) { runBlocking { CalendarApi.checklistDay(ctx, today(ctx).toString()) }.second.size == 2 }
        repeat(20) { Thread.sleep(50); rule.waitForIdle() }
        rule.onNodeWithText("left the composition", substring = true).assertDoesNotExist()
    }
}
