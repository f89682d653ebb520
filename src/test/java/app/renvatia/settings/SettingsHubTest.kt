/*
 * Opens the Settings hub inside a real ComponentActivity so its lifecycle can be driven, and
 * checks two pages: flipping an upload rule writes through to Uploads, and a permission granted
 * while the activity is not resumed shows as granted once it resumes. Clicks go through the
 * OnClick semantics action rather than a touch, which works even for nodes that are not on screen.
 */
package app.renvatia.settings

import android.Manifest
import android.app.Application
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.lifecycle.Lifecycle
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
import org.robolectric.Shadows.shadowOf

/** Settings hub → Uploads: the page holds the upload rules, and a flipped rule is stored; Permissions: a grant made outside the app shows on return. */
@RunWith(RobolectricTestRunner::class)
class SettingsHubTest {
    @get:Rule val rule = createAndroidComposeRule<ComponentActivity>()
    private val ctx: Context get() = ApplicationProvider.getApplicationContext()

    @Test
    fun theUploadsRowOpensItsPageAndARuleIsStored() {
        // WorkManager is initialized before any Uploads call, so calls that reach WorkManager find
        // an instance in the test process.
        WorkManager.initialize(ctx, Configuration.Builder().build())
        val before = Uploads.wifiOnlyAll(ctx)
        rule.setContent { SettingsScreen("", {}, 0.0, {}, {}, {}, {}, {}, {}, {}) }
        rule.onAllNodesWithText("Uploads")[0].performSemanticsAction(SemanticsActions.OnClick)
        rule.waitForIdle()
        // No Dark label means the Uploads page has replaced the hub and the Appearance choices are
        // no longer drawn.
        assertEquals(0, rule.onAllNodesWithText("Dark").fetchSemanticsNodes().size)
        // Wi-Fi large, Wi-Fi all, charging, then the backup card's switch.
        rule.onAllNodes(isToggleable())[1].performSemanticsAction(SemanticsActions.OnClick)
        rule.waitForIdle()
        assertEquals(!before, Uploads.wifiOnlyAll(ctx))
    }

    @Test
    fun aPermissionGrantedInSystemSettingsShowsAsGrantedOnReturn() {
        rule.setContent { SettingsScreen("", {}, 0.0, {}, {}, {}, {}, {}, {}, {}) }
        rule.onAllNodesWithText("Tab permissions")[0].performSemanticsAction(SemanticsActions.OnClick)
        rule.waitForIdle()
        // The starting count is recorded instead of a fixed number, so the check holds whatever
        // permissions already show as Granted.
        val before = rule.onAllNodesWithText("Granted").fetchSemanticsNodes().size
        // The user leaves for the system settings, allows location there and comes back.
        rule.activityRule.scenario.moveToState(Lifecycle.State.STARTED)
        shadowOf(ctx as Application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        rule.activityRule.scenario.moveToState(Lifecycle.State.RESUMED)
        rule.waitForIdle()
        assertEquals(before + 1, rule.onAllNodesWithText("Granted").fetchSemanticsNodes().size)
    }
}
