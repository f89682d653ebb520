/*
 * Exercises a chat room's info sheet and attach sheet in Compose under Robolectric against a stub
 * backend. The app is signed in as demo, and a second account, ann, is created for every test.
 * Each test opens a conversation through ChatApi, and openRoom points the chat tab at it and waits
 * until ChatHub knows the room. The test then acts in the UI and checks the outcome in the
 * backend's store or its uploads. ChatHub is stopped before the backend closes after every test.
 */
package app.renvatia.chat

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.webkit.MimeTypeMap
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasAnyDescendant
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performSemanticsAction
import androidx.work.Configuration
import androidx.work.WorkManager
import app.renvatia.net.ChatApi
import app.renvatia.net.RenvaTiaAuth
import app.renvatia.stub.backend.Backend
import app.renvatia.ui.ChatEntry
import app.renvatia.ui.FeatureNav
import app.renvatia.ui.TabRequests
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.File

/** A group's new name and a wallpaper, given in the room's info sheet; a file from the attach sheet. */
@RunWith(RobolectricTestRunner::class)
class ChatMediaTest {
    /**
     * An Android compose rule exposes the activity, so the file test can read the picker intent it
     * started and answer it.
     */
    @get:Rule val rule = createAndroidComposeRule<ComponentActivity>()
    private lateinit var backend: Backend
    /**
     * The id returned by backend.accounts.add, used as the other member of every opened room.
     */
    private lateinit var ann: String
    private val ctx: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() = runBlocking {
        // initialize throws if WorkManager is already set up in the process, so runCatching lets a
        // second call pass silently.
        runCatching { WorkManager.initialize(ctx, Configuration.Builder().build()) }
        backend = Backend().start()
        ann = backend.accounts.add(com.google.gson.JsonObject().apply {
            addProperty("handle", "ann"); addProperty("email", "ann@example.com"); addProperty("password", "ann-password")
        })
        // An empty sign-out handler is set before signOut clears any session that is left, so that
        // call triggers nothing else.
        RenvaTiaAuth.setOnSignedOut {}
        RenvaTiaAuth.signOut(ctx)
        // Has to run before signIn so the sign-in goes to this test's backend.
        RenvaTiaAuth.setApiBase(ctx, backend.url())
        // Fails setup right away if sign-in does not succeed, instead of failing later in a less
        // clear way.
        assertTrue(RenvaTiaAuth.signIn(ctx, "demo", "demo-password").isSuccess)
    }

    @After
    fun stop() {
        ChatHub.stop()
        backend.close()
    }

    /**
     * Waits up to 10 s and fails through the timeout, so a call to it acts as an assertion.
     */
    private fun shows(text: String) = rule.waitUntil(10_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /** Opens the room made by [open] in the chat tab. */
    private fun openRoom(open: suspend () -> JSONObject): String {
        // open runs to completion on this thread; the "id" of its JSON is the conversation id.
        val id = runBlocking { open() }.getString("id")
        // Set before setContent, so the chat tab opens straight into this room.
        TabRequests.chatConversation = id
        rule.setContent { ChatEntry.Root(object : FeatureNav {}) }
        // Returns only once ChatHub holds the conversation, so the room's screen has its data
        // before the test acts.
        rule.waitUntil(10_000) { ChatHub.conversation(id) != null }
        return id
    }

    @Test
    fun aGroupIsRenamedFromItsInfo() {
        val id = openRoom { ChatApi.open(ctx, listOf(ann), "Trip", group = true) }
        rule.onNodeWithContentDescription("Info").performClick()
        rule.onNodeWithText("Rename").performClick()
        // The new title has leading and trailing spaces, and the test expects "Hikers" both on
        // screen and in the store, so the title must be trimmed before it is saved.
        rule.onNode(hasSetTextAction() and hasText("Trip")).performTextReplacement("  Hikers ")
        rule.onNodeWithText("Save").performClick()
        shows("Hikers")
        // A lambda, so the store is read at assertion time; the !! fails the test if the
        // conversation is missing.
        val stored = { backend.store.get("*", "/api/chat/conversations", id)!! }
        assertEquals("Hikers", stored().get("title").asString)
    }

    @Test
    fun aFilePickedInTheAttachSheetIsUploadedAndShowsInTheRoom() {
        val cm = ctx.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        // Gives the active network the internet capability, so any connectivity check in the
        // upload path sees the device as online.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        val id = openRoom { ChatApi.open(ctx, listOf(ann)) }
        rule.onNodeWithContentDescription("Attachment").performClick()
        // Invokes the node's click action directly through semantics.
        rule.onNodeWithTag("attach_file").performSemanticsAction(SemanticsActions.OnClick)
        // The attach action launches an activity for a result; Robolectric records its intent so
        // the reply can be matched to it.
        val asked = shadowOf(rule.activity).nextStartedActivityForResult.intent
        // The picked document is a real file in the cache directory with known text, so the upload
        // can be compared byte for byte.
        val picked = Uri.fromFile(File(ctx.cacheDir, "route.txt").apply { writeText("north ridge") })
        // Answers the recorded request with RESULT_OK and the file's Uri, as a picker would.
        shadowOf(rule.activity).receiveResult(asked, Activity.RESULT_OK, Intent().setData(picked))
        shows("route.txt")
        // single() also asserts that the room holds exactly one message.
        val sent = runBlocking { ChatApi.messages(ctx, id) }.single()
        // The only upload must hold the file's text, which shows the content was read through the
        // Uri and sent.
        assertEquals("north ridge", String(backend.uploads.blobs.values.single()))
        assertEquals("route.txt", sent.getJSONObject("file").getString("name"))
    }

    @Test
    fun aWallpaperChosenInTheInfoIsStoredAndShownBehindTheRoom() {
        val id = openRoom { ChatApi.open(ctx, listOf(ann)) }
        rule.onNodeWithContentDescription("Info").performClick()
        // Finds the info sheet's scrollable container by its "Chat image" entry and scrolls it
        // until the "Wallpaper topo" option is composed.
        rule.onNode(hasScrollToNodeAction() and hasAnyDescendant(hasText("Chat image"))).performScrollToNode(hasText("Wallpaper topo"))
        rule.onNodeWithText("Wallpaper topo").performSemanticsAction(SemanticsActions.OnClick)
        // The wallpaper_topo test tag appears once the room draws that wallpaper behind itself.
        rule.waitUntil(10_000) { rule.onAllNodes(androidx.compose.ui.test.hasTestTag("wallpaper_topo")).fetchSemanticsNodes().isNotEmpty() }
        // Wallpaper settings are stored per user under the conversation's settings, keyed here by
        // the demo user's id u-demo.
        val me = backend.store.get("*", "/api/chat/conversations", id)!!.getAsJsonObject("settings").getAsJsonObject("u-demo")
        assertEquals("topo", me.get("wallpaper").asString)
    }
}
