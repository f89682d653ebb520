package app.renvatia.play

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.media3.session.MediaSessionService
import app.renvatia.player.PlayerService
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import app.renvatia.net.AdultApi
import app.renvatia.net.RenvaTiaAuth
import app.renvatia.stub.backend.Backend
import app.renvatia.ui.FeatureNav
import app.renvatia.ui.PlayEntry
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock

/** The adult door on the Play tab: a new PIN is chosen and confirmed, then entered; the zone locks when idle. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class AdultZoneTest {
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
        // The tab's mini player binds the player service, which Robolectric delivers only when named.
        shadowOf(ctx as Application).setComponentNameAndServiceForBindService(
            ComponentName(ctx, PlayerService::class.java), player.create().get().onBind(Intent(MediaSessionService.SERVICE_INTERFACE)))
    }
    private val player = Robolectric.buildService(PlayerService::class.java)

    @After
    fun stop() { AdultApi.lock(); player.destroy(); backend.close() }

    private fun shows(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    private fun enter(pin: String) {
        pin.forEach { rule.onNodeWithText(it.toString()).performScrollTo().performClick() }
        rule.onNodeWithContentDescription("Adult unlock").performScrollTo().performClick()
    }

    @Test
    fun aNewPinIsConfirmedThenEnteredAndTheZoneLocksWhenIdle() {
        rule.setContent { PlayEntry.Root(object : FeatureNav {}) }
        rule.onNodeWithText("Xxx").performClick()
        rule.waitUntil(5_000) { shows("Set PIN") }
        enter("1234")
        rule.waitUntil(5_000) { shows("Enter the PIN again") }
        enter("1235")
        // A repeat that differs is refused and the PIN is chosen again.
        rule.waitUntil(5_000) { shows("PIN mismatch") && shows("Set PIN") }
        enter("1234"); enter("1234")
        rule.waitUntil(5_000) { AdultApi.unlocked }
        rule.onNodeWithContentDescription("Adult lock").performClick()
        assertFalse(AdultApi.unlocked)
        // The PIN is set now: the door asks for it without a title, and a wrong one is refused.
        rule.waitUntil(5_000) { !shows("Set PIN") && rule.onAllNodes(hasText("0") and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
        enter("9999")
        rule.waitUntil(5_000) { shows("Wrong PIN") }
        enter("1234")
        rule.waitUntil(5_000) { AdultApi.unlocked }
        // Two minutes without a touch lock the zone and revoke its session on the stand-in.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(121))
        rule.mainClock.advanceTimeBy(2_000)
        rule.waitUntil(5_000) { !AdultApi.unlocked && shows("0") }
        rule.waitUntil(5_000) { backend.store.list("u-demo", "/api/play/xxx/sessions").size() == 0 }
    }
}
