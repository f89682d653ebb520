/*
 * Checks that holding and releasing a room's record button sends a voice note, running under
 * Robolectric with a MediaRecorder shadow that leaves known bytes in its output file. start signs
 * demo in to a stub backend, marks the network as online and grants RECORD_AUDIO. The test opens a
 * room, records, and waits for the player tag. It then checks the stored message, the uploaded
 * bytes, and ChatAudio's state after a tap on play. stop ends ChatAudio and ChatHub before it
 * closes the backend.
 */
package app.renvatia.chat

import android.Manifest
import android.app.Application
import android.content.Context
import android.media.MediaRecorder
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.work.Configuration
import androidx.work.WorkManager
import app.renvatia.net.ChatApi
import app.renvatia.net.RenvaTiaAuth
import app.renvatia.player.ChatAudio
import app.renvatia.stub.backend.Backend
import app.renvatia.ui.ChatEntry
import app.renvatia.ui.FeatureNav
import app.renvatia.ui.TabRequests
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaRecorder
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.File

/** Robolectric's recorder writes nothing; this one leaves a few bytes in its file when it stops, as a device's would. */
@Implements(MediaRecorder::class)
class SpeakingRecorder : ShadowMediaRecorder() {
    @Implementation
    override fun stop() {
        // The base shadow's stop runs first, then the bytes go to outputPath, the file the
        // recorder was set to write.
        super.stop()
        File(outputPath).writeBytes(SPOKEN)
    }
    /**
     * Holds 64 bytes with the values 0 to 63, compared byte for byte with what gets uploaded.
     */
    companion object { val SPOKEN = ByteArray(64) { it.toByte() } }
}

/** The room's hold-to-record button sends a voice note through the upload queue; the note shows its player. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SpeakingRecorder::class])
class VoiceNoteTest {
    @get:Rule val rule = createAndroidComposeRule<ComponentActivity>()
    private lateinit var backend: Backend
    private val ctx: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() = runBlocking {
        // initialize throws when WorkManager is already set up, and runCatching ignores that.
        runCatching { WorkManager.initialize(ctx, Configuration.Builder().build()) }
        backend = Backend().start()
        RenvaTiaAuth.setOnSignedOut {}
        RenvaTiaAuth.signOut(ctx)
        RenvaTiaAuth.setApiBase(ctx, backend.url())
        assertTrue(RenvaTiaAuth.signIn(ctx, "demo", "demo-password").isSuccess)
        val cm = ctx.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        // Gives the active network the internet capability, so the upload queue can treat the
        // device as online.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        // Granted before any recording, so the record button can use the microphone without a
        // prompt.
        shadowOf(ctx as Application).grantPermissions(Manifest.permission.RECORD_AUDIO)
    }

    @After
    fun stop() {
        // ChatAudio is stopped first, so no playback from the test remains after it.
        ChatAudio.stop()
        ChatHub.stop()
        backend.close()
    }

    @Test
    fun aHeldRecordingIsSentAsAVoiceNoteWhosePlayerPlaysIt() {
        val ann = backend.accounts.add(com.google.gson.JsonObject().apply {
            addProperty("handle", "ann"); addProperty("email", "ann@example.com"); addProperty("password", "ann-password")
        })
        // The conversation id is the "id" of the JSON that ChatApi.open returns.
        val id = runBlocking { ChatApi.open(ctx, listOf(ann)) }.getString("id")
        TabRequests.chatConversation = id
        rule.setContent { ChatEntry.Root(object : FeatureNav {}) }
        rule.waitUntil(10_000) { ChatHub.conversation(id) != null }
        rule.onNodeWithTag("voice-record").performTouchInput { down(center) }
        // Down and up are sent as separate gestures, which makes a hold and then a release on the
        // button.
        rule.onNodeWithTag("voice-record").performTouchInput { up() }
        // The note goes up through the upload queue and arrives in the room as an audio message with its player.
        rule.waitUntil(10_000) { rule.onAllNodesWithTag("voice-play").fetchSemanticsNodes().isNotEmpty() }
        // single() asserts the room holds exactly one message, and its kind must be audio.
        val sent = runBlocking { ChatApi.messages(ctx, id) }.single()
        assertEquals("audio", sent.getString("kind"))
        // The one uploaded blob must equal SPOKEN, so the recorder's file is what was sent.
        assertArrayEquals(SpeakingRecorder.SPOKEN, backend.uploads.blobs.values.single())
        rule.onNodeWithTag("voice-play").performClick()
        // Tapping play must make this message's id ChatAudio's current key.
        assertEquals(sent.getString("id"), ChatAudio.state.value.key)
    }
}
