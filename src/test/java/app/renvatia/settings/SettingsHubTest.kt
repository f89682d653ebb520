package app.renvatia.settings

import android.content.Context
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import app.renvatia.ui.SettingsScreen
import app.renvatia.work.Uploads
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Settings hub → Uploads: the page holds the upload rules, and a flipped rule is stored (A11). */
@RunWith(RobolectricTestRunner::class)
class SettingsHubTest {
    @get:Rule val rule = createComposeRule()
    private val ctx: Context get() = ApplicationProvider.getApplicationContext()

    @Test
    fun theUploadsRowOpensItsPageAndARuleIsStored() {
        WorkManager.initialize(ctx, Configuration.Builder().build())
        val before = Uploads.wifiOnlyAll(ctx)
        rule.setContent { SettingsScreen("", {}, 0.0, {}, {}, {}, {}, {}, {}, {}) }
        rule.onAllNodesWithText("Uploads")[0].performSemanticsAction(SemanticsActions.OnClick)
        rule.waitForIdle()
        assertEquals(0, rule.onAllNodesWithText("Dark").fetchSemanticsNodes().size)
        // Wi-Fi large, Wi-Fi all, charging, then the backup card's switch.
        rule.onAllNodes(isToggleable())[1].performSemanticsAction(SemanticsActions.OnClick)
        rule.waitForIdle()
        assertEquals(!before, Uploads.wifiOnlyAll(ctx))
    }
}
