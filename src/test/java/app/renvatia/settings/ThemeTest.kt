/*
 * Checks that picking a theme on the Settings screen updates AppPrefs and swaps which launcher
 * activity alias is enabled, and that the System mode follows the device's night setting across a
 * reload. state() reads the PackageManager enabled setting of the component named by the package
 * name plus an alias. AppPrefs.load runs before the screen is shown so the screen starts from
 * stored preferences.
 */
package app.renvatia.settings

import android.content.ComponentName
import android.content.pm.PackageManager
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ApplicationProvider
import android.content.Context
import app.renvatia.ui.AppPrefs
import app.renvatia.ui.SettingsScreen
import app.renvatia.ui.ThemeMode
import app.renvatia.ui.Themes
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Settings → Appearance: a picked theme repaints and switches the launcher icon alias. */
@RunWith(RobolectricTestRunner::class)
class ThemeTest {
    @get:Rule val rule = createComposeRule()
    private val ctx: Context get() = ApplicationProvider.getApplicationContext()

    private fun state(alias: String) =
        ctx.packageManager.getComponentEnabledSetting(ComponentName(ctx.packageName, "${ctx.packageName}.$alias"))

    @Test
    fun darkThemeRepaintsAndSwitchesTheLauncherIcon() {
        AppPrefs.load(ctx)
        rule.setContent {
            SettingsScreen("", {}, 0.0, {}, {}, {}, {}, {}, {}, {})
        }
        rule.onNodeWithText("Dark").performSemanticsAction(SemanticsActions.OnClick)
        rule.waitForIdle()
        // Dark maps to Themes.Terminal and Light to Themes.Game; each pick must enable its own
        // alias and disable the other, so exactly one of the two launcher icons is enabled at a
        // time.
        assertEquals(Themes.Terminal.id, AppPrefs.theme.id)
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, state("LauncherBlack"))
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, state("LauncherWhite"))

        rule.onNodeWithText("Light").performSemanticsAction(SemanticsActions.OnClick)
        rule.waitForIdle()
        assertEquals(Themes.Game.id, AppPrefs.theme.id)
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, state("LauncherWhite"))
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, state("LauncherBlack"))
    }

    @Test
    @Config(qualifiers = "night")
    fun systemThemeFollowsTheDeviceAndSurvivesAReload() {
        AppPrefs.load(ctx)
        rule.setContent {
            SettingsScreen("", {}, 0.0, {}, {}, {}, {}, {}, {}, {})
        }
        rule.onNodeWithText("System").performSemanticsAction(SemanticsActions.OnClick)
        rule.waitForIdle()
        assertEquals(Themes.Terminal.id, AppPrefs.theme.id)

        // With the device switched to notnight, a fresh load must keep the System mode yet resolve
        // to Game, so the stored value is the mode and the concrete theme is worked out from the
        // current configuration on each load.
        RuntimeEnvironment.setQualifiers("notnight")
        AppPrefs.load(ctx)
        assertEquals(ThemeMode.System, AppPrefs.themeMode)
        assertEquals(Themes.Game.id, AppPrefs.theme.id)
    }
}
