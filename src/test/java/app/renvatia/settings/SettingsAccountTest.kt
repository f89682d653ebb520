/*
 * Drives the Settings screen's Profile, Security and Sessions pages against a Backend started
 * fresh for each test and signed in as demo, then checks both the screen and the backend's account
 * store. open() renders SettingsScreen, taps the first node carrying the row's label and waits for
 * idle, so each test calls it before looking for fields. Text fields are picked by position among
 * nodes with a set-text action, so the tests depend on the order in which each page lays out its
 * inputs.
 */
package app.renvatia.settings

import android.content.Context
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import app.renvatia.net.RenvaTiaAuth
import app.renvatia.stub.backend.Backend
import app.renvatia.ui.SettingsScreen
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Settings → Profile / Security / Sessions on SettingsApi and the stand-in. */
@RunWith(RobolectricTestRunner::class)
class SettingsAccountTest {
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

    private fun open(row: String) {
        rule.setContent { SettingsScreen("", {}, 0.0, {}, {}, {}, {}, {}, {}, {}) }
        rule.onAllNodesWithText(row)[0].performClick()
        rule.waitForIdle()
    }

    @Test
    fun aProfileEditIsSaved() {
        open("Profile")
        rule.waitUntil(10_000) { rule.onAllNodesWithText("demo", substring = true).fetchSemanticsNodes().isNotEmpty() }
        // The text goes in padded with spaces, and the wait below expects displayName to be
        // exactly "Dee", so the saved name must reach the backend trimmed.
        rule.onAllNodes(hasSetTextAction())[0].performTextReplacement(" Dee ")
        rule.onNodeWithText("Save profile").performScrollTo().performClick()
        rule.waitUntil(10_000) { backend.accounts.account("u-demo").get("displayName")?.asString == "Dee" }
        rule.waitUntil(10_000) { rule.onAllNodesWithText("Settings saved").fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun changingThePasswordSignsOutTheOtherSession() {
        // issue gives demo a second session besides the one from sign-in, so after the password
        // change exactly one session is expected to remain.
        backend.accounts.issue("u-demo")
        open("Security")
        val fields = rule.onAllNodes(hasSetTextAction())
        // Index 2 is the current password and index 3 the new one; two inputs come earlier on the
        // Security page, index 0 being the PIN field used in theZonePinIsSetFromSecurity.
        fields[2].performTextInput("demo-password")
        fields[3].performTextInput("a-new-password")
        rule.onNodeWithText("Change password").performScrollTo().performClick()
        rule.waitUntil(10_000) { rule.onAllNodesWithText("Password changed · 1").fetchSemanticsNodes().isNotEmpty() }
        assertNotNull(backend.accounts.login("demo", "a-new-password"))
        assertEquals(1, backend.accounts.sessions("u-demo").size)
    }

    @Test
    fun anotherSessionIsRevoked() {
        backend.accounts.issue("u-demo")
        open("Sessions")
        // With two sessions only one Revoke button is expected, so the current session is listed
        // without one; after the click the backend keeps one session and the button disappears.
        rule.waitUntil(10_000) { rule.onAllNodesWithText("Revoke").fetchSemanticsNodes().size == 1 }
        rule.onNodeWithText("Revoke").performClick()
        rule.waitUntil(10_000) { backend.accounts.sessions("u-demo").size == 1 }
        rule.waitUntil(10_000) { rule.onAllNodesWithText("Revoke").fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun theZonePinIsSetFromSecurity() {
        open("Security")
        rule.onAllNodes(hasSetTextAction())[0].performTextInput("2468")
        // Index 0 is taken because more than one node on the page can carry the Save text.
        rule.onAllNodesWithText("Save")[0].performClick()
        rule.waitUntil(10_000) { rule.onAllNodesWithText("Settings saved").fetchSemanticsNodes().isNotEmpty() }
        assertTrue(runBlocking { app.renvatia.net.SettingsApi.account(ctx) }.hasPin)
    }
}
