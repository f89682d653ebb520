/*
 * Drives the Play screen under Robolectric against a signed-in stub backend, with the player
 * service bound so the screen's player state can connect. The first test creates a playlist
 * through the API, shares it through the UI, then reads back the grant the backend stored. The
 * second test does the whole share through API calls, switches to the receiving account and
 * accepts the grant, then taps the track in the UI and waits for playback to advance. Each test
 * gets a fresh backend and service from start, and stop tears both down.
 */
package app.renvatia.play

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.media3.session.MediaSessionService
import app.renvatia.player.PlayerService
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import app.renvatia.net.HomeApi
import app.renvatia.net.MusicApi
import app.renvatia.net.RenvaTiaAuth
import app.renvatia.signedInBackend
import app.renvatia.stub.backend.Backend
import app.renvatia.ui.FeatureNav
import app.renvatia.ui.PlayEntry
import com.google.gson.JsonObject
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/** The Play screen with the composition's effects on a queued test dispatcher, as on the main thread (the rule's
 *  default resumes them where a call ended): a playlist shared from its menu (its toast needs the main thread), and
 *  its track played by the account that accepted it. */
@OptIn(androidx.compose.ui.test.ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class PlaylistShareTest {
    /**
     * With a StandardTestDispatcher, launched effects wait in a queue instead of running inline,
     * which is why the toast wait below calls waitForIdle on each poll.
     */
    @get:Rule val rule = createComposeRule(StandardTestDispatcher())
    /**
     * Assigned in start before every test and closed in stop; the tests seed its accounts, uploads
     * and store directly.
     */
    private lateinit var backend: Backend
    /**
     * A getter rather than a stored value, so each access reaches the application Robolectric set
     * up for the current test.
     */
    private val ctx: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        backend = signedInBackend(ctx)
        // The library's player state binds the player service, which Robolectric delivers only when named (as PlayTest does).
        shadowOf(ctx as Application).setComponentNameAndServiceForBindService(
            ComponentName(ctx, PlayerService::class.java), player.create().get().onBind(Intent(MediaSessionService.SERVICE_INTERFACE)))
    }
    private val player = Robolectric.buildService(PlayerService::class.java)

    /**
     * Destroys the service before closing the backend it was created against.
     */
    @After
    fun stop() { player.destroy(); backend.close() }

    /**
     * Waits up to five seconds for the text to appear, then fires the node's click action
     * directly; onNodeWithText fails when several nodes match, so the text must be unique on
     * screen by then.
     */
    private fun press(text: String) {
        rule.waitUntil(5_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(text).performSemanticsAction(SemanticsActions.OnClick)
    }

    @Test
    fun aPlaylistIsSharedFromItsMenuAsAGrantToTheHandle() {
        // The receiving account must exist in the backend before the share form can target its
        // handle.
        backend.accounts.add(JsonObject().apply { addProperty("handle", "ann"); addProperty("email", "ann@example.com") })
        // Created through the API before composing, so the screen's first load already lists it.
        val list = runBlocking { MusicApi.createPlaylist(ctx, "Road") }
        rule.setContent { PlayEntry.Root(object : FeatureNav {}) }
        press("Road")
        press("Share with")
        rule.waitUntil(5_000) { rule.onAllNodes(hasSetTextAction() and hasText("Message")).fetchSemanticsNodes().isNotEmpty() }
        // Index 0 assumes the handle field is the first editable field; the leading @ is typed
        // here, but the grant is expected to hold the handle without it.
        rule.onAllNodes(hasSetTextAction())[0].performTextInput("@ann")
        rule.onNode(hasSetTextAction() and hasText("Message")).performTextInput("for the drive")
        rule.onNodeWithText("Share send").performClick()
        // Passes only after the success toast shows "Shared", so the grant is in the store before
        // it is read.
        rule.waitUntil(5_000) { rule.waitForIdle(); ShadowToast.getTextOfLatestToast() == "Shared" }
        // single() also fails the test if the send created more than one grant.
        val grant = backend.store.list("*", "/api/shares/grants").single().asJsonObject
        assertEquals(listOf("playlist", list.id, "ann", "for the drive"),
            listOf("targetType", "targetId", "toHandle", "message").map { grant.get(it).asString })
    }

    @Test
    fun theAccountThatAcceptedASharedPlaylistPlaysItsTrack() {
        // Unlike the first test, this account has a password, so the test can sign in as it.
        backend.accounts.add(JsonObject().apply {
            addProperty("handle", "ann"); addProperty("email", "ann@example.com"); addProperty("password", "ann-password") })
        // The file record below points at this key through its blob field, which gives the track
        // real audio bytes to stream.
        backend.uploads.blobs["up-1"] = silentWav()
        val file = backend.store.create("u-demo", "/api/drive/files",
            JsonObject().apply { addProperty("name", "Tone.wav"); addProperty("mime", "audio/wav"); addProperty("blob", "up-1") })
        runBlocking {
            val list = MusicApi.createPlaylist(ctx, "Road")
            // addTrack turns the drive file into a track, and its id is then put into the
            // playlist; true means add.
            MusicApi.setInPlaylist(ctx, list.id, MusicApi.addTrack(ctx, file.get("id").asString, "Tone").id, true)
            // Shared without a message, as the owner, before the session changes.
            MusicApi.sharePlaylist(ctx, list.id, "ann", null)
            RenvaTiaAuth.signOut(ctx)
            assertTrue(RenvaTiaAuth.signIn(ctx, "ann", "ann-password").isSuccess)
            // Exactly one grant is expected for the receiving account; accepting it makes the
            // playlist visible to that account.
            HomeApi.answer(ctx, HomeApi.grants(ctx).first.single().id, accept = true)
        }
        // Composed only after the account switch, so the screen loads as the account that
        // accepted.
        rule.setContent { PlayEntry.Root(object : FeatureNav {}) }
        press("Tone")
        // The service's player fetches demo's bytes through the view address and plays them: its position moves on.
        positionMovesOn(rule, player.get())
    }
}
