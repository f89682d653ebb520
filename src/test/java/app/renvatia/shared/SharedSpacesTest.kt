/*
 * Exercises shared calendar spaces from end to end: the Calendar's Shared tool creates a space,
 * invites members and adds notes, tasks, lists, savings, money and bills, and direct
 * SharedCalendarApi calls cover responses, conflicts and refusals. start() adds a second account,
 * mia, to a fresh Backend before signing in as demo, so tests can switch user with
 * RenvaTiaAuth.signIn. UI actions are confirmed by reading the space back through space(). send
 * takes an envelope of a space id (null to create) and an action object, and refusals surface as
 * ApiClient.ApiException with a code.
 */
package app.renvatia.shared

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import app.renvatia.net.ApiClient
import app.renvatia.net.HomeApi
import app.renvatia.net.RenvaTiaAuth
import app.renvatia.net.SharedCalendarApi
import app.renvatia.stub.backend.Backend
import app.renvatia.ui.CalendarEntry
import app.renvatia.ui.ChatProposalCard
import app.renvatia.ui.FeatureNav
import app.renvatia.ui.HomeEntry
import app.renvatia.ui.SettingsScreen
import app.renvatia.ui.today
import com.google.gson.JsonObject
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import java.time.format.DateTimeFormatter
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Shared calendar spaces as a user works them from Calendar → Shared. */
@RunWith(RobolectricTestRunner::class)
class SharedSpacesTest {
    @get:Rule val rule = createComposeRule()
    private lateinit var backend: Backend
    private val ctx: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() = runBlocking {
        backend = Backend().start()
        // mia exists before any test runs, so invites by handle can resolve and tests can later
        // sign in as mia with her password.
        backend.accounts.add(JsonObject().apply {
            addProperty("handle", "mia"); addProperty("email", "mia@example.com")
            addProperty("password", "mia-password"); addProperty("displayName", "Mia")
        })
        RenvaTiaAuth.setOnSignedOut {}
        RenvaTiaAuth.signOut(ctx)
        RenvaTiaAuth.setApiBase(ctx, backend.url())
        assertTrue(RenvaTiaAuth.signIn(ctx, "demo", "demo-password").isSuccess)
    }

    @After
    fun stop() = backend.close()

    /**
     * field matches an input by its label text, and onNode requires exactly one match, so the
     * label must be unique among the inputs on screen at that moment.
     */
    private fun field(label: String) = rule.onNode(hasSetTextAction() and hasText(label))
    private fun shows(text: String) = rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()
    /**
     * space() reads the overview with a null id, requires exactly one space, then reads that
     * space's detail; single() throws if a test left zero or several spaces.
     */
    private fun space() = runBlocking { SharedCalendarApi.read(ctx, null).spaces.single().let { SharedCalendarApi.read(ctx, it.id) } }

    /** Opens the Shared tool and creates a space named Home. */
    private fun createSpace() {
        rule.setContent { CalendarEntry.Root(object : FeatureNav {}) }
        rule.onNodeWithText("Shared").performScrollTo().performClick()
        field("Name").performTextInput("Home")
        rule.onNodeWithText("Save").performScrollTo().performClick()
        // @demo appearing means the space exists and its member list, which holds only the owner,
        // has been drawn.
        rule.waitUntil(5000) { shows("@demo") }
    }

    @Test
    fun aSpaceIsCreatedAndAFriendInvitedWhoAccepts() {
        createSpace()
        field("Handle").performTextInput("mia")
        rule.onNodeWithText("Invite").performScrollTo().performClick()
        rule.waitUntil(5000) { shows("@mia") }
        val s = space().spaces.single()
        // The owner comes first and the invitee is already listed as editor; mia's own overview
        // reads invited before she answers and editor after accepting.
        assertEquals(listOf("owner", "editor"), s.members.map { it.role })
        runBlocking {
            RenvaTiaAuth.signIn(ctx, "mia", "mia-password")
            assertEquals("invited", SharedCalendarApi.read(ctx, null).spaces.single().status)
            SharedCalendarApi.send(ctx, SharedCalendarApi.envelope(s.id, JSONObject().put("action", "respond").put("accept", true)))
            assertEquals("editor", SharedCalendarApi.read(ctx, null).spaces.single().role)
            // The poll sees the change against the page's old seq.
            assertTrue(SharedCalendarApi.changed(ctx, s.id, space().seq - 1))
        }
    }

    @Test
    fun anUnknownHandleIsNotInvitedAndSaysSo() {
        createSpace()
        field("Handle").performTextInput("nobody")
        rule.onNodeWithText("Invite").performScrollTo().performClick()
        rule.waitUntil(5000) { shows("No such member or entry") }
        assertEquals(listOf("demo"), space().spaces.single().members.map { it.handle })
    }

    @Test
    fun aWeeklyNoteShowsEachWeekAndOneDateCanBeSkipped() {
        createSpace()
        field("Title").performTextInput("Dinner")
        // The first Weekly node is taken as the recurrence choice, and Add note at index 1, so
        // another node with the Add note text sits before the note form's button.
        rule.onAllNodes(hasText("Weekly"))[0].performScrollTo().performClick()
        rule.onAllNodes(hasText("Add note"))[1].performScrollTo().performClick()
        rule.waitUntil(5000) { space().notes.isNotEmpty() }
        val note = space().notes.single()
        assertEquals("weekly" to today(ctx).toString(), note.recurrence to note.startsOn)
        // entry.exception on startsOn skips the first date and carries the note's version; in a
        // 10-day window from today only today+7 remains, since today is skipped and today+14 falls
        // outside.
        runBlocking {
            SharedCalendarApi.send(ctx, SharedCalendarApi.envelope(note.spaceId,
                JSONObject().put("action", "entry.exception").put("id", note.id).put("on", note.startsOn).put("version", note.version)))
        }
        val skipped = space().notes.single()
        assertEquals(listOf(today(ctx).plusWeeks(1).toString()), skipped.occurrences(today(ctx), today(ctx).plusDays(10)))
    }

    @Test
    fun aTaskIsAddedCompletedAndDeleted() {
        createSpace()
        field("Task").performTextInput("Buy milk")
        rule.onNodeWithText("Add task").performScrollTo().performClick()
        rule.waitUntil(5000) { shows("Done") }
        rule.onNodeWithText("Done").performScrollTo().performClick()
        rule.waitUntil(5000) { space().tasks.single().bucket == "done" }
        // The row's buttons wait while the completion is in flight; the reloaded row offers Reopen.
        rule.waitUntil(5000) { shows("Reopen") }
        rule.onAllNodes(hasText("Delete") and isEnabled())[0].performScrollTo().performClick()
        rule.waitUntil(5000) { space().tasks.isEmpty() }
    }

    /**
     * amount and add pick nodes by index because several sections share the Amount and Add labels;
     * the indices used below follow the order in which those sections appear in the space.
     */
    private fun amount(i: Int) = rule.onAllNodes(hasSetTextAction() and hasText("Amount"))[i]
    private fun add(i: Int) = rule.onAllNodes(hasText("Add"))[i].performScrollTo().performClick()

    @Test
    fun aListItemIsTickedAndASavingsGoalTakesADeposit() {
        createSpace()
        field("List name").performTextInput("Groceries")
        add(0)
        rule.waitUntil(5000) { shows("Item name") }
        field("Item name").performTextInput("Milk")
        add(0)
        // An undone item is shown with a ○ prefix; tapping that row must mark the item done on the
        // backend.
        rule.waitUntil(5000) { shows("○ Milk") }
        rule.onNodeWithText("○ Milk").performScrollTo().performClick()
        rule.waitUntil(5000) { space().lists.single().items.single().done }
        field("Savings").performTextInput("Bike")
        field("Target").performTextInput("100")
        // Add at index 3 is the savings goal's button in this layout; once the goal exists, the
        // first Amount field belongs to its deposit form.
        add(3)
        rule.waitUntil(5000) { shows("Record money") }
        amount(0).performTextInput("40")
        rule.onNodeWithText("Record money").performScrollTo().performClick()
        // The typed 40 is stored in minor units as 40 × 100 = 4000, so the form converts the whole
        // amount before sending it.
        rule.waitUntil(5000) { space().savings.single().savedMinor == 4000L }
    }

    @Test
    fun aMoneyEntryIsVoidedAndABillClaimed() {
        createSpace()
        field("Note").performTextInput("Rent")
        // 12.50 goes into the first Amount field, which at this point belongs to the money entry
        // form.
        amount(0).performTextInput("12.50")
        rule.onNodeWithText("New entry").performScrollTo().performClick()
        rule.waitUntil(5000) { shows("Void") }
        rule.onNodeWithText("Void").performScrollTo().performClick()
        rule.waitUntil(5000) { space().money.single().status == "void" }
        field("Bills").performTextInput("Dinner")
        amount(1).performTextInput("30")
        rule.onNodeWithText("New bill").performScrollTo().performClick()
        rule.waitUntil(5000) { shows("Claim") }
        rule.onNodeWithText("Claim").performScrollTo().performClick()
        rule.waitUntil(5000) { space().bills.single().claims.size == 1 }
        // The bill's 30 arrives as 3000 minor units; its Amount field is index 1 because the money
        // entry's field comes first.
        assertEquals(3000L, space().bills.single().money.amountMinor)
    }

    @Test
    fun aProposalIsAnsweredFromItsChatCard() {
        // The space and note are made directly through the API, only the chat card is shown, and
        // the answer is read from the raw spaces endpoint, where answers map a user id to that
        // user's reply.
        val id = runBlocking {
            val s = SharedCalendarApi.send(ctx, SharedCalendarApi.envelope(null, JSONObject().put("action", "create").put("name", "Trip")))
                .getJSONObject("space").getString("id")
            SharedCalendarApi.send(ctx, SharedCalendarApi.envelope(s, JSONObject().put("action", "note.create").put("title", "Picnic").put("startsOn", "2027-01-02")))
            s
        }
        val note = runBlocking { SharedCalendarApi.read(ctx, id).notes.single() }
        rule.setContent { ChatProposalCard(id, note.id, note.title) {} }
        rule.onNodeWithText("Maybe").performClick()
        rule.waitUntil(5000) {
            // optJSONObject and optString return null or empty rather than throwing, so the wait
            // keeps polling until u-demo's reply appears.
            runBlocking { ApiClient.get(ctx, "/api/calendar/spaces?space=$id") }.getJSONArray("notes").getJSONObject(0)
                .optJSONObject("answers")?.optString("u-demo") == "maybe"
        }
    }

    @Test
    fun anEntryOfferedFromItsViewerIsAcceptedAndRevokedUnderLinks() {
        // A story captioned Lake walk and taken today at 09:00 UTC gives the home screen an entry
        // that can be opened.
        runBlocking { ApiClient.post(ctx, "/api/stories", JSONObject().put("fileId", "f1").put("takenAt", "${today(ctx)}T09:00:00Z").put("caption", "Lake walk")) }
        // settings switches the content from Home to SettingsScreen when Home asks to open
        // settings, so the avatar tap reaches Settings within the same compose tree.
        var settings by mutableStateOf(false)
        rule.setContent {
            if (settings) SettingsScreen("", {}, 0.0, {}, {}, {}, {}, {}, {}, {})
            else HomeEntry.Root(object : FeatureNav { override fun openSettings() { settings = true } })
        }
        rule.waitUntil(10_000) { rule.onAllNodes(hasScrollAction()).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(hasScrollAction()).performScrollToNode(hasText("Lake walk"))
        rule.onNodeWithText("Lake walk").performClick()
        rule.waitUntil(5000) { shows("Share to") }
        rule.onNodeWithText("Share to").performClick()
        field("Handle").performTextInput("mia")
        // On the test's small screen the viewer (no scroll) squeezes Send to no height: pressed by its click action.
        rule.onNodeWithText("Send").performSemanticsAction(SemanticsActions.OnClick)
        // The confirmation is a Shared text inside the dialog; the matcher is kept because it is
        // used again to close the viewer.
        val note = hasText("Shared") and hasAnyAncestor(isDialog())
        rule.waitUntil(5000) { rule.onAllNodes(note).fetchSemanticsNodes().isNotEmpty() }
        // grants returns a pair whose second part lists grants the signed-in user offered and
        // whose first part lists those offered to them; demo's single outgoing grant is captured
        // before mia accepts it, and then demo signs back in.
        val grant = runBlocking { HomeApi.grants(ctx) }.second.single()
        runBlocking {
            RenvaTiaAuth.signIn(ctx, "mia", "mia-password")
            HomeApi.answer(ctx, HomeApi.grants(ctx).first.single().id, accept = true)
            RenvaTiaAuth.signIn(ctx, "demo", "demo-password")
        }
        // A tap on the viewer closes it; the avatar opens Settings, whose Links page lists the grant.
        rule.onNode(note).performSemanticsAction(SemanticsActions.OnClick)
        // The avatar is found by the uppercased first character of the account label, combined
        // with a click action.
        rule.onNode(hasText(RenvaTiaAuth.account(ctx)!!.label.take(1).uppercase()) and hasClickAction()).performClick()
        rule.onAllNodes(hasText("Links"))[0].performSemanticsAction(SemanticsActions.OnClick)
        rule.waitUntil(5000) { shows("${grant.targetType} → @mia") }
        assertEquals("accepted", runBlocking { HomeApi.grants(ctx) }.second.single().status)
        // Link revoke removes the grant, so demo's list of outgoing grants must become empty.
        rule.onNodeWithText("Link revoke").performSemanticsAction(SemanticsActions.OnClick)
        rule.waitUntil(5000) { runBlocking { HomeApi.grants(ctx) }.second.isEmpty() }
    }

    @Test
    fun aStaleVersionIsAConflictAndAMemberIsNotInvitedTwice() = runBlocking {
        // Each refusal here is sent directly, wrapped in runCatching, and checked by the code of
        // the ApiClient.ApiException it failed with.
        val id = SharedCalendarApi.send(ctx, SharedCalendarApi.envelope(null, JSONObject().put("action", "create").put("name", "Us").put("kind", "couple")))
            .getJSONObject("space").getString("id")
        SharedCalendarApi.send(ctx, SharedCalendarApi.envelope(id, JSONObject().put("action", "task.create").put("title", "Plan")))
        val task = SharedCalendarApi.read(ctx, id).tasks.single()
        // Completing the task changes its version, so task.complete(false) built from the same old
        // copy must fail with conflict.
        SharedCalendarApi.send(ctx, SharedCalendarApi.envelope(id, task.complete(true)))
        val stale = runCatching { SharedCalendarApi.send(ctx, SharedCalendarApi.envelope(id, task.complete(false))) }
        assertEquals("conflict", (stale.exceptionOrNull() as ApiClient.ApiException).code)
        SharedCalendarApi.send(ctx, SharedCalendarApi.envelope(id, JSONObject().put("action", "invite").put("handle", "mia")))
        // mia's invite goes through, while inviting demo, already the owner, is refused with
        // exists.
        val third = runCatching { SharedCalendarApi.send(ctx, SharedCalendarApi.envelope(id, JSONObject().put("action", "invite").put("handle", "demo"))) }
        assertEquals("exists", (third.exceptionOrNull() as ApiClient.ApiException).code)
        // A deposit beyond the goal is refused; voiding twice finds it voided.
        SharedCalendarApi.send(ctx, SharedCalendarApi.envelope(id, JSONObject().put("action", "saving.create").put("title", "Bike").put("goalMinor", 1000)))
        val saving = SharedCalendarApi.read(ctx, id).savings.single()
        // With a goal of 1000 minor units, a first deposit of 1001 is one over and is refused as
        // limit.
        val over = runCatching { SharedCalendarApi.send(ctx, SharedCalendarApi.envelope(id, JSONObject().put("action", "deposit.create").put("parentId", saving.id).put("amountMinor", 1001))) }
        assertEquals("limit", (over.exceptionOrNull() as ApiClient.ApiException).code)
        SharedCalendarApi.send(ctx, SharedCalendarApi.envelope(id, JSONObject().put("action", "money.create").put("title", "Rent").put("amountMinor", 500)))
        val m = SharedCalendarApi.read(ctx, id).money.single()
        SharedCalendarApi.send(ctx, SharedCalendarApi.envelope(id, JSONObject().put("action", "money.void").put("id", m.id)))
        // A second money.void on the same entry is refused with archived instead of succeeding
        // again.
        val again = runCatching { SharedCalendarApi.send(ctx, SharedCalendarApi.envelope(id, JSONObject().put("action", "money.void").put("id", m.id))) }
        assertEquals("archived", (again.exceptionOrNull() as ApiClient.ApiException).code)
    }
}
