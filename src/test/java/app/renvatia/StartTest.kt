package app.renvatia

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.test.core.app.ApplicationProvider
import app.renvatia.core.design.R
import app.renvatia.net.RenvaTiaAuth
import app.renvatia.runtime.NativeApplication
import app.renvatia.stub.backend.Backend
import app.renvatia.ui.AppLock
import app.renvatia.ui.NavigatorLink
import app.renvatia.ui.TabRequests
import app.renvatia.ui.kit.Coach
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import androidx.media3.session.MediaSessionService
import app.renvatia.player.PlayerService
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The start as a user meets it: the application's bootstrap, forgot password, sign-in,
 *  first use and its coach marks, the PIN that the app lock asks a new account for, the tab bar, a deep link,
 *  sign-out from the settings. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp", application = NativeApplication::class)
class StartTest {
    @get:Rule val compose = createEmptyComposeRule()
    private lateinit var backend: Backend
    private val ctx: Context get() = ApplicationProvider.getApplicationContext()

    @Before
    fun start() {
        // On a device androidx.startup's provider initialises WorkManager; Robolectric runs no providers.
        runCatching { WorkManager.initialize(ctx, Configuration.Builder().build()) }
        // Robolectric binds a service only when told which one answers: the player runs in-process.
        shadowOf(ctx as Application).setComponentNameAndServiceForBindService(ComponentName(ctx, PlayerService::class.java),
            Robolectric.buildService(PlayerService::class.java).create().get().onBind(Intent(MediaSessionService.SERVICE_INTERFACE)))
        backend = Backend().start()
        RenvaTiaAuth.signOut(ctx)
        // The api_base setting points the app at the stand-in.
        RenvaTiaAuth.setApiBase(ctx, backend.url())
    }

    @After
    fun stop() = backend.close()

    private fun waitForText(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun signsInPassesFirstUseSwitchesTabsFollowsADeepLinkAndSignsOut() {
        // The manifest's application ran its bootstrap: its own image loader, the app lock.
        assertTrue(ctx is NativeApplication)
        assertTrue(coil.Coil.imageLoader(ctx).diskCache!!.directory.toString().endsWith("images"))
        assertNotNull(AppLock.backend)
        // The launcher entry (an alias) opens RenvaTiaActivity.
        val launch = ctx.packageManager.getLaunchIntentForPackage(ctx.packageName)!!
        val info = ctx.packageManager.resolveActivity(launch, 0)!!.activityInfo
        assertEquals(RenvaTiaActivity::class.java.name, info.targetActivity ?: info.name)
        ActivityScenario.launch<RenvaTiaActivity>(Intent(launch).setClassName(ctx, RenvaTiaActivity::class.java.name)).let { scenario ->
            // Forgot password: the reset is asked for and the page names the address it went to.
            compose.onNodeWithText(ctx.getString(R.string.auth_forgot)).performClick()
            compose.onNodeWithText(ctx.getString(R.string.auth_email)).performTextInput("demo@example.com")
            compose.onNodeWithText(ctx.getString(R.string.shares_send)).performClick()
            waitForText(ctx.getString(R.string.chat_passkeyForgotSent, "demo@example.com"))
            assertEquals(1, backend.store.list("u-demo", "/api/auth/forgot").size())
            compose.onNodeWithText(ctx.getString(R.string.verify_backToSignIn)).performClick()

            // The sign-in screen; the button stays off while the password is empty.
            compose.onNodeWithText("อีเมล").performTextReplacement("demo")
            compose.onNodeWithText("เข้าสู่ระบบ").assertIsNotEnabled()
            compose.onNodeWithText("รหัสผ่าน").performTextInput("demo-password")
            compose.onNodeWithText("เข้าสู่ระบบ").assertIsEnabled().performClick()

            // First use: the language page, then one intro page per bar tab; the demo account
            // has a birth date, so the birth-date page is left out.
            waitForText("→")
            repeat(12) {
                val next = compose.onAllNodesWithText("→")
                if (next.fetchSemanticsNodes().isNotEmpty()) { next[0].performClick(); compose.waitForIdle() }
            }

            // The app lock: a new account sets its PIN, typed twice.
            waitForText(ctx.getString(R.string.adult_setPinTitle))
            repeat(2) {
                "1357".forEach { d -> compose.onNodeWithText(d.toString()).performClick() }
                compose.onNodeWithContentDescription(ctx.getString(R.string.adult_unlock)).performClick()
                compose.waitForIdle()
            }

            // The tab bar.
            val calendar = ctx.getString(R.string.nav_calendar)
            waitForText(calendar)
            compose.onNodeWithText(ctx.getString(R.string.nav_stories)).assertExists()
            // The signed-in session scheduled the periodic notify work.
            assertEquals(1, WorkManager.getInstance(ctx).getWorkInfosForUniqueWork("notify").get().size)
            // Coach marks follow first use: the Home header's avatar and chat are outlined in turn over
            // the dimmed app, and the first two taps move through them before the tab bar answers.
            compose.waitUntil(5_000) { Coach.INSTANCE.targets.keys.containsAll(listOf("avatar", "chat")) }
            repeat(3) { compose.onNodeWithText(calendar).performClick(); compose.waitForIdle() }
            compose.waitUntil(5_000) { compose.onAllNodesWithText(calendar).fetchSemanticsNodes().size == 2 }

            // A signed open_tab intent opens the Calendar's alarm tool; an unsigned one is ignored.
            TabRequests.calendarTool = null
            val asks = TabRequests.calendarAsk.intValue
            scenario.onActivity {
                it.onNewIntent(Intent(launch).putExtra(NavigatorLink.EXTRA_TAB, "calendar:plans"))
            }
            compose.waitForIdle()
            assertNull(TabRequests.calendarTool)
            scenario.onActivity {
                it.onNewIntent(NavigatorLink.sign(ctx, Intent(launch).putExtra(NavigatorLink.EXTRA_TAB, "calendar:alarm")))
            }
            compose.waitForIdle()
            assertEquals("alarm", TabRequests.calendarTool)
            assertEquals(asks + 1, TabRequests.calendarAsk.intValue)

            // Settings → Sign out: the avatar opens the settings, whose hub row asks first (the Account page's
            // button below signs out at once); cancel keeps the session, the confirm ends it.
            scenario.onActivity { it.onNewIntent(NavigatorLink.sign(ctx, Intent(launch).putExtra(NavigatorLink.EXTRA_TAB, "home"))) }
            compose.onNodeWithText(RenvaTiaAuth.account(ctx)!!.label.take(1).uppercase()).performClick()
            val signOut = ctx.getString(R.string.header_signOut)
            compose.onAllNodesWithText(signOut)[0].performScrollTo().performClick()
            compose.onNodeWithText(ctx.getString(R.string.mobile_cancel)).performClick()
            compose.waitUntil(5_000) { compose.onAllNodesWithText(ctx.getString(R.string.mobile_setSignOutAsk)).fetchSemanticsNodes().isEmpty() }
            assertTrue(RenvaTiaAuth.isSignedIn(ctx))
            compose.onAllNodesWithText(signOut)[0].performScrollTo().performClick()
            compose.onAllNodesWithText(ctx.getString(R.string.mobile_setSignOut)).onLast().performClick()
            waitForText("เข้าสู่ระบบ")
            assertFalse(RenvaTiaAuth.isSignedIn(ctx))
        }
    }
}
