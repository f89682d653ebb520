/*
 * Checks that once DeviceRegistry.register succeeds, the Settings screen eventually shows a row
 * containing this device's manufacturer and model. start() launches a fresh Backend, clears any
 * earlier sign-in, points RenvaTiaAuth at the backend's URL and signs in as demo, so both the
 * registration and the screen's load reach that backend; stop() closes it after each test.
 */
package app.renvatia.settings

import android.content.Context
import android.os.Build
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import app.renvatia.net.DeviceRegistry
import app.renvatia.net.RenvaTiaAuth
import app.renvatia.stub.backend.Backend
import app.renvatia.ui.SettingsScreen
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Settings → Devices lists the device this install registered with the stand-in. */
@RunWith(RobolectricTestRunner::class)
class DevicesTest {
    @get:Rule val rule = createComposeRule()
    private lateinit var backend: Backend
    private val ctx: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() = runBlocking {
        backend = Backend().start()
        RenvaTiaAuth.setOnSignedOut {}
        // An empty sign-out callback is set before signOut, so the sign-out that clears state from
        // an earlier test runs with a callback that does nothing.
        RenvaTiaAuth.signOut(ctx)
        RenvaTiaAuth.setApiBase(ctx, backend.url())
        assertTrue(RenvaTiaAuth.signIn(ctx, "demo", "demo-password").isSuccess)
    }

    @After
    fun stop() = backend.close()

    @Test
    fun aRegisteredDeviceAppearsInTheList() {
        assertTrue(runBlocking { DeviceRegistry.register(ctx) }.isSuccess)
        rule.setContent { SettingsScreen("", {}, 0.0, {}, {}, {}, {}, {}, {}, {}) }
        // The label joins manufacturer and model with a space and is trimmed, so an empty model
        // leaves no trailing space; the wait matches it as a substring, so the row may carry more
        // text around it.
        val label = "${Build.MANUFACTURER} ${Build.MODEL}".trim()
        rule.waitUntil(10_000) { rule.onAllNodesWithText(label, substring = true).fetchSemanticsNodes().isNotEmpty() }
    }
}
