/*
 * Tests a bill sent from a chat room. The demo user creates a shared calendar space "Trip",
 * invites ann and opens a direct chat with her, and ann accepts the invite through her own HTTP
 * calls. The UI then opens the attach sheet, requests money against that space, and records ann's
 * payment on the card. The outcome is read back with annCall, so the bill, the chat message and
 * the claim are checked as another account sees them.
 */
package app.renvatia.things

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.work.Configuration
import androidx.work.WorkManager
import app.renvatia.chat.ChatHub
import app.renvatia.net.ChatApi
import app.renvatia.net.RenvaTiaAuth
import app.renvatia.net.SharedCalendarApi
import app.renvatia.stub.backend.Backend
import app.renvatia.ui.ChatEntry
import app.renvatia.ui.FeatureNav
import app.renvatia.ui.TabRequests
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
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

/** A bill requested from a chat room's attach sheet shows as its card there; a recorded payment reaches the space. */
@RunWith(RobolectricTestRunner::class)
class BillCardTest {
    /**
     * Hosts the content in a real ComponentActivity rather than a bare compose host.
     */
    @get:Rule val rule = createAndroidComposeRule<ComponentActivity>()
    private lateinit var backend: Backend
    private lateinit var ann: String
    private val ctx: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() = runBlocking {
        // WorkManager is set up once per process; a second initialize throws and is ignored.
        runCatching { WorkManager.initialize(ctx, Configuration.Builder().build()) }
        backend = Backend().start()
        // Adds ann as a second account and keeps the id the backend returns, used to open the chat
        // and to issue her tokens.
        ann = backend.accounts.add(JsonObject().apply {
            addProperty("handle", "ann"); addProperty("email", "ann@example.com"); addProperty("password", "ann-password")
        })
        RenvaTiaAuth.setOnSignedOut {}
        RenvaTiaAuth.signOut(ctx)
        RenvaTiaAuth.setApiBase(ctx, backend.url())
        assertTrue(RenvaTiaAuth.signIn(ctx, "demo", "demo-password").isSuccess)
    }

    @After
    fun stop() {
        // Stops ChatHub first, then closes the backend.
        ChatHub.stop()
        backend.close()
    }

    /** Ann's side, outside the app. */
    private fun annCall(method: String, path: String, body: String? = null): JsonObject {
        // A fresh token is issued for ann on each call, so no token is kept between calls.
        val token = backend.accounts.issue(ann).get("accessToken").asString
        // A null body builds a request with no body, as the GET calls below use.
        val request = Request.Builder().url(backend.url() + path).header("Authorization", "Bearer $token")
            .method(method, body?.toRequestBody("application/json".toMediaType())).build()
        // use closes the response after its body is read and parsed as a JSON object.
        return OkHttpClient().newCall(request).execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject }
    }

    private fun shows(text: String) = rule.waitUntil(10_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun aBillRequestedFromTheAttachSheetShowsItsCardAndTheOwnerRecordsAPayment() {
        // Creates the space, invites ann and opens a one-to-one room with her, returning the pair
        // (room, space).
        val (room, space) = runBlocking {
            val space = SharedCalendarApi.send(ctx, SharedCalendarApi.envelope(null, JSONObject().put("action", "create").put("name", "Trip")))
                .getJSONObject("space").getString("id")
            SharedCalendarApi.send(ctx, SharedCalendarApi.envelope(space, JSONObject().put("action", "invite").put("handle", "ann")))
            ChatApi.open(ctx, listOf(ann), null, group = false).getString("id") to space
        }
        // Ann accepts the invite, so she is a member of the space the bill is made in.
        annCall("POST", "/api/calendar/spaces", """{"space":"$space","command":{"action":"respond","accept":true}}""")
        // Set before setContent so the chat tab is asked to open this room.
        TabRequests.chatConversation = room
        rule.setContent { ChatEntry.Root(object : FeatureNav {}) }
        rule.waitUntil(10_000) { rule.onAllNodesWithContentDescription("Attachment").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithContentDescription("Attachment").performClick()
        shows("Request money")
        // Pressed by its click action through its test tag, not by a touch at its position.
        rule.onNodeWithTag("attach_bill").performSemanticsAction(SemanticsActions.OnClick)
        shows("Trip")
        rule.onNodeWithText("Trip").performSemanticsAction(SemanticsActions.OnClick)
        rule.onNode(hasSetTextAction() and hasText("Title")).performTextInput("Dinner")
        // An amount of 600 shows on the card as ann · ฿300, half of it.
        rule.onNode(hasSetTextAction() and hasText("Amount")).performTextInput("600")
        rule.onNode(hasSetTextAction() and hasText("PromptPay")).performTextInput("0812345678")
        rule.onNodeWithText("Send").performSemanticsAction(SemanticsActions.OnClick)
        // The card in the room: Ann owes half; the owner records her payment.
        shows("ann · ฿300")
        rule.onNodeWithText("ann · ฿300").performClick()
        rule.onNodeWithText("Bill claim button").performClick()
        // Ann's remaining amount drops to ฿0 once the owner records her payment.
        shows("ann · ฿0")
        // Read with ann's token: the space holds exactly one bill.
        val bill = annCall("GET", "/api/calendar/spaces?space=$space").getAsJsonArray("bills").single().asJsonObject
        val sent = annCall("GET", "/api/chat/conversations/$room/messages").getAsJsonArray("messages").last().asJsonObject
        // The last message in the room has kind "bill" and its body is the bill's id.
        assertEquals("bill" to bill.get("id").asString, sent.get("kind").asString to sent.get("body").asString)
        val claim = bill.getAsJsonArray("claims").single().asJsonObject
        // amountMinor is in satang: ฿300 × 100 = 30000, and the owner's record leaves the claim
        // confirmed.
        assertEquals(30000L to "confirmed", claim.get("amountMinor").asLong to claim.get("status").asString)
    }
}
