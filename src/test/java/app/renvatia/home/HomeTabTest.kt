/*
 * Drives the Home tab's Compose screen (HomeEntry.Root) against a local Backend. Setup registers a
 * second account and signs in as it to offer a song to demo. It then switches to demo and posts
 * one "Lake walk" story dated today, so each test starts with a pending share and that story. The
 * FeatureNav object appends every openApp destination to opened, which is how a tap that leaves
 * the tab is seen. Because the tab loads its data asynchronously, each test first waits for a
 * scrollable node to exist.
 */
package app.renvatia.home

import android.content.Context
import android.net.Uri
import android.text.format.Formatter
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.renvatia.core.design.R
import app.renvatia.net.ApiClient
import app.renvatia.net.HomeApi
import app.renvatia.net.RenvaTiaAuth
import app.renvatia.net.UploadApi
import app.renvatia.stub.backend.Backend
import app.renvatia.ui.FeatureNav
import app.renvatia.ui.HomeEntry
import com.google.gson.JsonObject
import java.io.File
import java.time.LocalDate
import java.time.ZoneId
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The Home tab shows the stand-in's data and answers and opens a share. */
@RunWith(RobolectricTestRunner::class)
class HomeTabTest {
    @get:Rule val rule = createComposeRule()
    private lateinit var backend: Backend
    private val ctx: Context get() = RuntimeEnvironment.getApplication()
    private val opened = mutableListOf<String>()
    /**
     * Only openApp is overridden; every other FeatureNav member keeps the default the interface
     * gives it.
     */
    private val nav = object : FeatureNav { override fun openApp(destination: String) { opened += destination } }

    @Before
    fun start() { runBlocking {
        backend = Backend().start()
        backend.accounts.add(JsonObject().apply {
            addProperty("handle", "ann"); addProperty("email", "ann@example.com")
            addProperty("password", "ann-password")
        })
        RenvaTiaAuth.setOnSignedOut {}
        RenvaTiaAuth.signOut(ctx)
        RenvaTiaAuth.setApiBase(ctx, backend.url())
        RenvaTiaAuth.signIn(ctx, "ann", "ann-password")
        // The offer is made while signed in as the second account, and the switch to demo below
        // puts it in demo's inbox.
        HomeApi.offer(ctx, "song", "t-1", "demo")
        RenvaTiaAuth.signOut(ctx)
        RenvaTiaAuth.signIn(ctx, "demo", "demo-password")
        val today = LocalDate.now(ZoneId.of("Europe/Berlin"))
        ApiClient.post(ctx, "/api/stories", JSONObject().put("fileId", "f1").put("takenAt", "${today}T09:00:00Z").put("caption", "Lake walk"))
    } }

    @After
    fun stop() = backend.close()

    @Test
    fun homeShowsTheDayAndAnAcceptedShareOpens() {
        rule.setContent { HomeEntry.Root(nav) }
        // The interaction resolves its node on each action, so taking it before the wait below
        // does not fail.
        val list = rule.onNode(hasScrollAction())
        rule.waitUntil(10_000) { rule.onAllNodes(hasScrollAction()).fetchSemanticsNodes().isNotEmpty() }
        // Today's story from the stand-in is on the timeline.
        list.performScrollToNode(hasText("Lake walk"))
        // Ann's song waits in the inbox: accept it, then open it.
        list.performScrollToNode(hasText(ctx.getString(R.string.shares_accept)))
        rule.onNodeWithText(ctx.getString(R.string.shares_accept)).performClick()
        // Reading demo's received grants from the server confirms the click reached the backend,
        // not just the screen.
        rule.waitUntil(10_000) { runBlocking { HomeApi.grants(ctx).first.single().status } == "accepted" }
        // The reload drops the offer card; the accepted share is a row that opens it.
        rule.waitUntil(10_000) { rule.onAllNodesWithText(ctx.getString(R.string.shares_accept)).fetchSemanticsNodes().isEmpty() }
        // A tapped accepted song share is passed to nav as the single destination "play".
        rule.onNodeWithText("song").performClick()
        assertEquals(listOf("play"), opened)
    }

    @Test
    fun homeReadsTheUsedBytesAndTheDayCardNamesFilesAndKm() {
        val today = LocalDate.now(ZoneId.of("Europe/Berlin")).toString()
        // A 2048-byte file gives the used-space label a known size to format.
        val file = File(ctx.cacheDir, "notes.txt").apply { writeText("x".repeat(2048)) }
        // The file is uploaded as demo to the "drive" target, and its length is what the
        // used-bytes label is checked against.
        runBlocking { UploadApi.upload(ctx, UploadApi.Picked(Uri.fromFile(file), "notes.txt", "text/plain", file.length(), null), "drive") }
        // Two GPS points one minute apart (08:00 and 08:01) and 0.01 degrees of latitude apart are
        // written straight into the store for u-demo.
        for ((i, lat) in listOf(13.70, 13.71).withIndex()) backend.store.create("u-demo", "/api/gps/locations", JsonObject().apply {
            addProperty("deviceId", "phone"); addProperty("lat", lat); addProperty("lng", 100.5); addProperty("at", "${today}T08:0$i:00Z")
        })
        // The distance is taken from the day's "gps" tally, so the card is matched against the
        // same amount the API returns. The !! fails the test if that amount is null.
        val km = runBlocking { HomeApi.day(ctx, today) }.tallies.single { it.kind == "gps" }.amount!!
        rule.setContent { HomeEntry.Root(nav) }
        rule.waitUntil(10_000) { rule.onAllNodes(hasScrollAction()).fetchSemanticsNodes().isNotEmpty() }
        // The expected text joins the home_usedOf string, a space, and Android's short size format
        // of the file length. substring = true lets the node carry further text around it.
        val used = ctx.getString(R.string.home_usedOf) + " " + Formatter.formatShortFileSize(ctx, file.length())
        rule.waitUntil(10_000) { rule.onAllNodesWithText(used, substring = true).fetchSemanticsNodes().isNotEmpty() }
        val list = rule.onNode(hasScrollAction())
        // life_filesAdded is filled with the count as text, "1" for the one upload.
        list.performScrollToNode(hasText(ctx.getString(R.string.life_filesAdded, "1")))
        list.performScrollToNode(hasText(ctx.getString(R.string.life_travelled, km)))
    }

    @Test
    fun tappingTheDaysSecondStoryOpensThatStory() {
        val today = LocalDate.now(ZoneId.of("Europe/Berlin"))
        // A second story for today, an hour after the "Lake walk" story from setup.
        runBlocking { ApiClient.post(ctx, "/api/stories", JSONObject().put("fileId", "f2").put("takenAt", "${today}T10:00:00Z").put("caption", "Harbour swim")) }
        rule.setContent { HomeEntry.Root(nav) }
        rule.waitUntil(10_000) { rule.onAllNodes(hasScrollAction()).fetchSemanticsNodes().isNotEmpty() }
        // "Lake walk" comes first in today's card; the second story is the one tapped.
        rule.onNode(hasScrollAction()).performScrollToNode(hasText("Harbour swim"))
        rule.onNodeWithText("Harbour swim").performClick()
        // Tapping opens a dialog asynchronously. The next check requires the caption inside that
        // dialog, so the card text beneath it does not count.
        rule.waitUntil(10_000) { rule.onAllNodes(isDialog()).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(hasText("Harbour swim") and hasAnyAncestor(isDialog())).assertExists()
    }
}
