/*
 * Drives the Play tab's compose UI against the backend, with the player service bound in-process,
 * Robolectric's biometric manager set to succeed and the zone already unlocked by PIN in start.
 * The test sets up a key from the Security view, locks the door and reopens it through a simulated
 * sensor touch, then removes the key, checking the backend's key list and AdultBiometric.keyId
 * after each step.
 */
package app.renvatia.play

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.hardware.biometrics.BiometricManager
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.media3.session.MediaSessionService
import app.renvatia.net.AdultApi
import app.renvatia.net.AdultBiometric
import app.renvatia.net.RenvaTiaAuth
import app.renvatia.player.PlayerService
import app.renvatia.stub.backend.Backend
import app.renvatia.ui.FeatureNav
import app.renvatia.ui.PlayEntry
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt

// No screen-size qualifier: with one, a text field in a dialog never idles under Robolectric (robolectric#8460).
/** Biometric unlock: the zone's Security view sets up this phone's key behind the PIN, the door opens with it, and the key is removed. */
@RunWith(RobolectricTestRunner::class)
class AdultBiometricTest {
    @get:Rule val rule = createComposeRule()
    private lateinit var backend: Backend
    private val ctx: Context get() = RuntimeEnvironment.getApplication()
    private val player = Robolectric.buildService(PlayerService::class.java)

    @Before
    fun start() = runBlocking {
        backend = Backend().start()
        RenvaTiaAuth.setOnSignedOut {}
        RenvaTiaAuth.signOut(ctx)
        RenvaTiaAuth.setApiBase(ctx, backend.url())
        assertTrue(RenvaTiaAuth.signIn(ctx, "demo", "demo-password").isSuccess)
        // Binds for PlayerService are answered by the binder of the service created here and
        // destroyed in stop.
        shadowOf(ctx as Application).setComponentNameAndServiceForBindService(
            ComponentName(ctx, PlayerService::class.java), player.create().get().onBind(Intent(MediaSessionService.SERVICE_INTERFACE)))
        // Lets the biometric manager report that authentication can be used.
        Shadow.extract<ShadowBiometricManager>(ctx.getSystemService(BiometricManager::class.java)).setCanAuthenticate(true)
        // The zone starts unlocked with PIN 1234; the same PIN is typed when setting up the key.
        AdultApi.unlock(ctx, "1234", "1234")
    }

    @After
    fun stop() { AdultApi.lock(); player.destroy(); backend.close() }

    private fun shows(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    // Queried each time, so the main looper runs while waiting.
    private fun zone() = rule.onAllNodesWithContentDescription("Adult security").fetchSemanticsNodes().isNotEmpty()
    /**
     * The demo user's biometric keys as the backend stores them, read fresh on each call.
     */
    private fun keys() = backend.store.list("u-demo", "/api/play/xxx/biometric/keys")
    /** The user touches the sensor once the prompt is up. */
    private fun touchSensor() {
        // The prompt is shown asynchronously after the click, so the sensor is touched only once a
        // composed root exists and Robolectric holds a current prompt.
        rule.waitUntil(5_000) { rule.onAllNodes(isRoot()).fetchSemanticsNodes().isNotEmpty() && ShadowBiometricPrompt.getCurrentPrompt() != null }
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
    }

    @Test
    fun aKeySetUpInTheZoneOpensTheDoorAndIsRemoved() {
        rule.setContent { PlayEntry.Root(object : FeatureNav {}) }
        rule.onNodeWithText("Xxx").performClick()
        rule.onNodeWithContentDescription("Adult security").performClick()
        rule.waitUntil(5_000) { shows("Bio setup") }
        rule.onNodeWithText("Bio setup").performClick()
        // The PIN dialog's only text field; setup asks for the PIN before the prompt.
        rule.onNode(hasSetTextAction()).performTextInput("1234")
        rule.onNodeWithText("OK").performClick()
        touchSensor()
        rule.waitUntil(5_000) { shows("Bio this phone") && shows("Revoke") }
        // The id kept on the phone matches the first key the backend stored.
        assertEquals(AdultBiometric.keyId(ctx), keys()[0].asJsonObject["id"].asString)

        rule.onNodeWithContentDescription("Adult lock").performClick()
        // Locking is immediate: the flag drops on the click itself, without waiting.
        assertFalse(AdultApi.unlocked)
        // The door offers the prompt by itself; the signed nonce opens a new session.
        touchSensor()
        rule.waitUntil(5_000) { zone() && AdultApi.unlocked }
        // The backend stamps the key's last use when the signed nonce opens the session.
        assertFalse(keys()[0].asJsonObject["lastUsedAt"].isJsonNull)

        rule.onNodeWithContentDescription("Adult security").performClick()
        rule.waitUntil(5_000) { shows("Adult remove") }
        rule.onNodeWithText("Adult remove").performSemanticsAction(SemanticsActions.OnClick)
        rule.waitUntil(5_000) { shows("Bio setup") }
        // The key is gone from both sides: the backend lists none and the phone keeps no id.
        assertEquals(0, keys().size())
        assertNull(AdultBiometric.keyId(ctx))
    }
}
