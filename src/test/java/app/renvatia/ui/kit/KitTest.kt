package app.renvatia.ui.kit

import androidx.compose.material3.Text
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.runtime.snapshots.Snapshot
import androidx.test.core.app.ApplicationProvider
import app.renvatia.ui.AppPrefs
import app.renvatia.ui.C
import app.renvatia.ui.RenvaTiaTheme
import app.renvatia.ui.ThemeMode
import app.renvatia.ui.Themes
import app.renvatia.ui.jojoPalette
import org.junit.Assert.assertSame
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.renvatia.ui.Ph
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The kit's dialog: its confirm button works only while enabled, its cancel button dismisses; the
 * two-level tabs hand on the tapped keys; a celebration shows the cat for a moment; a picked theme
 * repaints.
 */
@RunWith(RobolectricTestRunner::class)
class KitTest {
    @get:Rule val rule = createComposeRule()

    @Test
    fun gameDialogConfirmsOnlyWhenEnabledAndCancelDismisses() {
        val title = mutableStateOf("")
        var saved = 0
        var dismissed = 0
        rule.setContent {
            GameDialog(
                title = "New notebook",
                onDismiss = { dismissed++ },
                confirmText = "Save",
                onConfirm = { saved++ },
                icon = Ph.pen,
                confirmEnabled = title.value.isNotBlank(),
            ) { Text("Title: ${title.value}") }
        }
        rule.onNodeWithText("Save").assertIsNotEnabled().performClick()
        assertEquals(0, saved)

        title.value = "Trip"
        rule.onNodeWithText("Title: Trip").assertExists()
        rule.onNodeWithText("Save").performClick()
        assertEquals(1, saved)

        rule.onNodeWithText("Cancel").performClick()
        assertEquals(1, dismissed)
    }

    @Test
    fun twoLevelTabsHandTheTappedKeysOn() {
        val picked = mutableListOf<String>()
        rule.setContent {
            TwoLevelTabs(
                groups = listOf(TabItem("calendar", "Calendar"), TabItem("money", "Money")),
                activeGroup = "calendar",
                onGroup = { picked += "group:$it" },
                tools = listOf(TabItem("Bills", "Bills")),
                activeTool = null,
                onTool = { picked += "tool:$it" },
            )
        }
        rule.onNodeWithText("Money").performClick()
        rule.onNodeWithText("Bills").performClick()
        assertEquals(listOf("group:money", "tool:Bills"), picked)
    }

    @Test
    fun celebrationShowsTheCatThenHidesIt() {
        rule.mainClock.autoAdvance = false
        rule.setContent { CelebrateOverlay() }
        rule.onNodeWithTag("celebrate").assertDoesNotExist()
        rule.runOnIdle { Celebrate.INSTANCE.now() }
        repeat(5) { Snapshot.sendApplyNotifications(); rule.mainClock.advanceTimeByFrame() }
        rule.onNodeWithTag("celebrate").assertExists()
        rule.mainClock.advanceTimeBy(CELEBRATE_MS)
        repeat(3) { Snapshot.sendApplyNotifications(); rule.mainClock.advanceTimeByFrame() }
        rule.onNodeWithTag("celebrate").assertDoesNotExist()
    }

    @Test
    fun pickedThemeRepaintsThePalette() {
        AppPrefs.setTheme(ApplicationProvider.getApplicationContext(), Themes.Jojo)
        rule.setContent { RenvaTiaTheme(dark = AppPrefs.themeMode == ThemeMode.Dark) { Text("x") } }
        rule.waitForIdle()
        assertSame(jojoPalette, C.palette)
    }
}
