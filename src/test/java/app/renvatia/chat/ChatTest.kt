/*
 * Covers chat end to end under Robolectric against a stub backend with a second account, ann,
 * created for every test. The areas are friend invites in the chat tab, realtime messages over
 * ChatHub's WebSocket, RealtimeService notifications, friend requests, and both incoming and
 * outgoing calls. The app side signs in through RenvaTiaAuth. The other account acts outside the
 * app, either through annCall's REST requests, which use a token from backend.accounts.issue, or
 * through its own OkHttp WebSocket. Tests that depend on live events start ChatHub and wait for
 * ChatHub.connected before they send anything; stop ends ChatHub and closes the backend.
 */
package app.renvatia.chat

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import app.renvatia.net.FriendApi
import app.renvatia.net.RenvaTiaAuth
import app.renvatia.stub.backend.Backend
import app.renvatia.ui.ChatEntry
import app.renvatia.ui.FeatureNav
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.junit.After
import android.app.Notification
import android.app.NotificationManager
import android.os.Looper
import com.google.gson.JsonArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** The chat tab, realtime delivery over the WebSocket, the background service's notifications, a call, friends. */
@RunWith(RobolectricTestRunner::class)
class ChatTest {
    @get:Rule val rule = createComposeRule()
    private lateinit var backend: Backend
    private lateinit var ann: String
    private val ctx: Context get() = RuntimeEnvironment.getApplication()
    /**
     * One client serves the test's own REST calls and sockets, which all go to the stub backend.
     */
    private val http = OkHttpClient()

    @Before
    fun start() = runBlocking {
        backend = Backend().start()
        // add returns the new account's id; the displayName Ann is the name the list, the invite
        // preview and the notifications are expected to show.
        ann = backend.accounts.add(JsonObject().apply {
            addProperty("handle", "ann"); addProperty("email", "ann@example.com")
            addProperty("password", "ann-password"); addProperty("displayName", "Ann")
        })
        RenvaTiaAuth.setOnSignedOut {}
        RenvaTiaAuth.signOut(ctx)
        // The base URL is set after signOut and before any signIn, so every sign-in reaches this
        // test's backend.
        RenvaTiaAuth.setApiBase(ctx, backend.url())
    }

    @After
    fun stop() {
        ChatHub.stop()
        backend.close()
    }

    /**
     * Signing out first lets a test switch between the two accounts within one run.
     */
    private suspend fun signInAs(login: String, password: String) {
        RenvaTiaAuth.signOut(ctx)
        assertTrue(RenvaTiaAuth.signIn(ctx, login, password).isSuccess)
    }

    private fun shows(text: String) = rule.waitUntil(5_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /** Ann's side, outside the app: her own REST calls. */
    private fun annCall(method: String, path: String, body: JsonObject? = null): JsonObject {
        // A fresh token is issued for each call, so no token state carries between requests.
        val token = backend.accounts.issue(ann).get("accessToken").asString
        val request = Request.Builder().url(backend.url() + path).header("Authorization", "Bearer $token")
            .method(method, body?.toString()?.toRequestBody("application/json".toMediaType())).build()
        // use closes the response, and the body must parse as a JSON object or the test fails.
        return http.newCall(request).execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject }
    }

    @Test
    fun anInvitePastedInAddFriendOpensTheChatAndAMessageSentThereIsStored() {
        // The invite is made from ann's session, then the app switches to demo, so demo redeems
        // the other account's invite.
        val url = runBlocking { signInAs("ann", "ann-password"); FriendApi.create(ctx).url }
        runBlocking { signInAs("demo", "demo-password") }
        rule.setContent { ChatEntry.Root(object : FeatureNav {}) }
        rule.onNodeWithContentDescription("Friends").performClick()
        shows("Paste")
        val clipboard = ctx.getSystemService(ClipboardManager::class.java)!!
        // A link that is no invite is the harmless mistake: the sheet says so and stays.
        clipboard.setPrimaryClip(ClipData.newPlainText("", "https://invites.example/ann/friends/invite/short"))
        rule.onNodeWithText("Paste").performClick()
        shows("Friends invalid")
        // The real URL is padded with spaces, and the test expects it to be accepted, so the
        // pasted text must be trimmed.
        clipboard.setPrimaryClip(ClipData.newPlainText("", " $url "))
        rule.onNodeWithText("Paste").performClick()
        // The preview names the inviter by display name before Accept is pressed.
        shows("Ann")
        rule.onNodeWithText("Accept").performClick()
        // The accepted invite opens the new chat with Ann.
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Write message").fetchSemanticsNodes().isNotEmpty() }
        // Seen from ann's side, accepting has to leave exactly one conversation.
        val conversations = annCall("GET", "/api/chat/conversations?filter=all").getAsJsonArray("conversations")
        assertEquals(1, conversations.size())
        val id = conversations[0].asJsonObject.get("id").asString
        // The room has a single text input; onNode fails if there are several.
        rule.onNode(hasSetTextAction()).performTextInput("hello Ann")
        rule.onNodeWithContentDescription("Send").performClick()
        rule.waitUntil(5_000) {
            // Polls the server as ann until the sent text is stored.
            annCall("GET", "/api/chat/conversations/$id/messages").getAsJsonArray("messages").any { it.asJsonObject.get("body").asString == "hello Ann" }
        }
        // Back in the list, the chat shows Ann's name and the last message.
        rule.onNodeWithContentDescription("Ann").performClick()
        // "Write message" disappearing means the room has closed and the list is showing again.
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Write message").fetchSemanticsNodes().isEmpty() }
        shows("hello Ann")
    }

    @Test
    fun messagesTravelBetweenTheAppAndTheOtherAccountsSocket() = runBlocking {
        signInAs("demo", "demo-password")
        ChatHub.start(ctx)
        // openWith creates the room through the hub that is already running.
        val convId = ChatHub.openWith(listOf(ann)).id
        val frames = LinkedBlockingQueue<String>()
        val token = backend.accounts.issue(ann).get("accessToken").asString
        val socket = http.newWebSocket(Request.Builder().url(backend.url() + "/api/chat/ws").header("Authorization", "Bearer $token").build(),
            object : WebSocketListener() { override fun onMessage(webSocket: WebSocket, text: String) { frames += text } })
        // The first frame must contain hello; polling it also takes it out of the queue, so the
        // next poll reads the message event.
        assertTrue(frames.poll(5, TimeUnit.SECONDS)!!.contains("hello"))
        rule.waitUntil(5_000) { ChatHub.connected.value }

        // The hub's send must reach ann's socket as a message.new frame whose messageId fetches
        // the body ping.
        ChatHub.send(convId, "text", "ping")
        val frame = JsonParser.parseString(frames.poll(5, TimeUnit.SECONDS)).asJsonObject
        assertEquals("message.new", frame.get("eventType").asString)
        assertTrue(frame.get("notificationEligible").asBoolean)
        assertEquals("ping", annCall("GET", "/api/chat/messages/" + frame.get("messageId").asString).getAsJsonObject("message").get("body").asString)

        // Ann posts over REST, so pong can reach the hub only as a realtime event.
        annCall("POST", "/api/chat/conversations/$convId/messages", JsonObject().apply {
            addProperty("clientId", "c-1"); addProperty("kind", "text"); addProperty("body", "pong")
        })
        // messages maps conversation ids to their message lists; orEmpty covers a room with no
        // entry yet.
        rule.waitUntil(5_000) { ChatHub.messages.value[convId].orEmpty().any { it.body == "pong" } }
        // The notice counts Ann's message as unread once (the conversation is not open).
        rule.waitUntil(5_000) { ChatHub.conversation(convId)?.unread == 1 }

        // A message the server refuses (blank text) is marked failed, not queued for resend.
        ChatHub.send(convId, "text", " ")
        rule.waitUntil(5_000) { ChatHub.messages.value[convId].orEmpty().any { it.failed } }
        // Filtering on seq > 0 leaves out the failed blank message; what remains must be exactly
        // ping and then pong.
        assertEquals(listOf("ping", "pong"), ChatHub.messages.value[convId]!!.filter { it.seq > 0 }.map { it.body })
        // Closes ann's socket so it does not stay open past the test.
        socket.cancel()
    }

    @Test
    fun theServiceKeepsTheHubRunningAndNotifiesAMessageUntilSignOut() = runBlocking {
        signInAs("demo", "demo-password")
        // Without this permission the notifier could not post, and the wait below would time out.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        // The other account opens the room with u-demo, the demo account's id in the stub backend.
        val convId = annCall("POST", "/api/chat/conversations", JsonObject().apply { add("userIds", JsonArray().apply { add("u-demo") }) })
            .getAsJsonObject("conversation").get("id").asString
        // Creates and starts the service as the system would, with startId 1; the next line shows
        // it is expected to bring ChatHub up.
        Robolectric.buildService(RealtimeService::class.java).create().startCommand(0, 1)
        rule.waitUntil(5_000) { ChatHub.connected.value }
        annCall("POST", "/api/chat/conversations/$convId/messages", JsonObject().apply {
            addProperty("clientId", "c-2"); addProperty("kind", "text"); addProperty("body", "are you there?")
        })
        val notifications = shadowOf(ctx.getSystemService(NotificationManager::class.java))
        rule.waitUntil(5_000) {
            // Runs the work queued on the main looper, which may include posting the notification,
            // before each check.
            shadowOf(Looper.getMainLooper()).idle()
            notifications.allNotifications.any {
                it.extras.getCharSequence(Notification.EXTRA_TITLE) == "Ann" && it.extras.getCharSequence(Notification.EXTRA_TEXT) == "are you there?"
            }
        }
        RealtimeService.stop(ctx)
        // After RealtimeService.stop, ChatHub must be stopped and no notification on
        // ChatNotifier.CHANNEL may remain.
        assertFalse(ChatHub.running)
        assertTrue(notifications.allNotifications.none { it.channelId == ChatNotifier.CHANNEL })
    }

    @Test
    fun aRevokedInviteNoLongerPreviewsAndARequestByHandleIsAnswered() = runBlocking {
        signInAs("ann", "ann-password")
        val invitation = FriendApi.create(ctx)
        // Parses the invite URL into what preview takes; the !! fails the test if the URL does not
        // parse.
        val target = FriendApi.invitationTarget(invitation.url)!!
        // The invite is revoked before the switch to demo, so the preview below targets a revoked
        // invite.
        FriendApi.revoke(ctx, invitation.id)
        signInAs("demo", "demo-password")
        assertTrue(runCatching { FriendApi.preview(ctx, target) }.isFailure)
        // A handle with a leading @ is accepted; the returned id must head ann's requests list.
        val convId = FriendApi.request(ctx, "@ann")
        val requests = annCall("GET", "/api/chat/conversations?filter=requests").getAsJsonArray("conversations")
        assertEquals(convId, requests[0].asJsonObject.get("id").asString)
        signInAs("ann", "ann-password")
        app.renvatia.net.ChatApi.answerRequest(ctx, convId, true)
        // After ann accepts, her requests list must be empty.
        assertEquals(0, annCall("GET", "/api/chat/conversations?filter=requests").getAsJsonArray("conversations").size())
        // The accepted request made them friends: unfriending works once, then there is no one to remove.
        val demo = backend.accounts.idOfHandle("demo")
        // The first unfriend returns 0 and the second fails.
        assertEquals(0, FriendApi.unfriend(ctx, demo))
        assertTrue(runCatching { FriendApi.unfriend(ctx, demo) }.isFailure)
    }

    @Test
    fun anIncomingCallRingsANotificationAndLeavesAMissedCallWhenTheCallerHangsUp() = runBlocking {
        signInAs("demo", "demo-password")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        val convId = app.renvatia.net.ChatApi.open(ctx, listOf(ann)).getString("id")
        val token = backend.accounts.issue(ann).get("accessToken").asString
        val socket = http.newWebSocket(Request.Builder().url(backend.url() + "/api/chat/ws").header("Authorization", "Bearer $token").build(),
            object : WebSocketListener() {})
        CallWiring.install(ctx) // as NativeApplication does; tests run on a plain Application
        ChatHub.start(ctx)
        rule.waitUntil(10_000) { ChatHub.connected.value }
        // Sends a signalling frame of type t for call c1 in this room, straight from ann's socket.
        val call = { t: String -> socket.send(JsonObject().apply { addProperty("t", t); addProperty("callId", "c1"); addProperty("conversationId", convId) }.toString()) }
        // Titles of every notification currently posted, in the order the shadow reports them.
        val shown = { shadowOf(ctx.getSystemService(NotificationManager::class.java)).allNotifications.map { it.extras.getString(Notification.EXTRA_TITLE) } }
        call("call.invite")
        // An invite must leave exactly one notification, titled Incoming call.
        rule.waitUntil(10_000) { shown() == listOf("Incoming call") }
        val ringing = shadowOf(ctx.getSystemService(NotificationManager::class.java)).allNotifications.single()
        // The ring's content intent carries the conversation id under NativeIntents.EXTRA_CHAT, so
        // tapping it leads to this room.
        assertEquals(convId, shadowOf(ringing.contentIntent).savedIntent.getStringExtra(app.renvatia.runtime.NativeIntents.EXTRA_CHAT))
        call("call.end")
        // Ending the call before it is answered must replace the ring with one notification,
        // Missed call, rather than add to it.
        rule.waitUntil(10_000) { shown() == listOf("Missed call") }
        socket.cancel()
    }

    @Test
    fun theCallButtonRingsTheOtherSideWhoAnswersAndTheCallIsHungUp() = runBlocking {
        signInAs("demo", "demo-password")
        // RECORD_AUDIO is granted up front, so the call is expected to proceed without asking for
        // it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO)
        val convId = app.renvatia.net.ChatApi.open(ctx, listOf(ann)).getString("id")
        val frames = LinkedBlockingQueue<JsonObject>()
        val token = backend.accounts.issue(ann).get("accessToken").asString
        val socket = http.newWebSocket(Request.Builder().url(backend.url() + "/api/chat/ws").header("Authorization", "Bearer $token").build(),
            object : WebSocketListener() {
                override fun onMessage(webSocket: WebSocket, text: String) { frames += JsonParser.parseString(text).asJsonObject }
            })
        // The first frame's type is hello; taking it here keeps it out of nextCall's view.
        assertEquals("hello", frames.poll(10, TimeUnit.SECONDS)!!.get("type").asString)
        CallWiring.install(ctx) // as NativeApplication does; tests run on a plain Application
        ChatHub.start(ctx)
        app.renvatia.ui.TabRequests.chatConversation = convId
        rule.setContent { ChatEntry.Root(object : FeatureNav {}) }
        // Waits for both the live connection and the Call button, since clicking before either is
        // ready could send nothing.
        rule.waitUntil(10_000) { ChatHub.connected.value && rule.onAllNodesWithContentDescription("Call").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithContentDescription("Call").performClick()
        shows("Ringing…")
        // Skips frames without a "t" key and returns the first call frame; each poll waits up to
        // 10 s, and the !! fails the test on a timeout.
        val nextCall = { generateSequence { frames.poll(10, TimeUnit.SECONDS)!! }.first { it.has("t") } }
        val invite = nextCall()
        assertEquals("call.invite", invite.get("t").asString)
        assertEquals(convId, invite.get("conversationId").asString)
        val callId = invite.get("callId").asString
        // The accept from ann is addressed to the caller, u-demo, using the callId the invite
        // carried.
        socket.send(JsonObject().apply { addProperty("t", "call.accept"); addProperty("callId", callId); addProperty("to", "u-demo") }.toString())
        // A duration text containing "0:0", such as 0:00 through 0:09, means the call has
        // connected and its timer is running.
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("0:0", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithContentDescription("Hang up").performClick()
        val end = nextCall()
        // Hanging up must send call.end for the same callId that was invited.
        assertEquals("call.end", end.get("t").asString)
        assertEquals(callId, end.get("callId").asString)
        // After the call, the room's message field shows again.
        shows("Write message")
        socket.cancel()
    }
}
