/*
 * Tests the Life tab through LifeEntry.Root against a local Backend. Posts, files, GPS points and
 * calendar, bill, trade and plan records are seeded straight into the backend store or through the
 * app's API clients, and the test then checks the rendered text. Setup clears any earlier session,
 * adds a second account so a share can name it, and signs demo in. Screens load asynchronously, so
 * each step first polls with shows for the text it acts on. The year labels and post slugs all
 * depend on age.
 */
package app.renvatia.life

import android.content.Context
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import app.renvatia.data.GpsPoint
import app.renvatia.data.Repository
import app.renvatia.net.CalendarApi
import app.renvatia.net.ThingsApi
import app.renvatia.net.RenvaTiaAuth
import app.renvatia.net.Uploader
import app.renvatia.stub.backend.Backend
import app.renvatia.ui.FeatureNav
import app.renvatia.ui.LifeEntry
import com.google.gson.JsonObject
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.time.LocalDate
import java.time.Period
import java.time.ZoneId

/** The Life tab as the shell shows it (LifeEntry.Root): the years grid read from the life posts,
 *  and the year review with its shelves; a post written from an empty shelf, edited and deleted,
 *  shared to a handle and given its cover; the review's numbers from the photos, track, places,
 *  expenses and ticks the account stored in the year, what it kept up (notes, bills, trades, plans) and its photo strip. */
@RunWith(RobolectricTestRunner::class)
class LifeTest {
    @get:Rule val rule = createComposeRule()
    private lateinit var backend: Backend
    private val ctx: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() = runBlocking {
        backend = Backend().start()
        RenvaTiaAuth.setOnSignedOut {}
        RenvaTiaAuth.signOut(ctx)
        RenvaTiaAuth.setApiBase(ctx, backend.url())
        backend.accounts.add(JsonObject().apply {
            addProperty("handle", "ann"); addProperty("email", "ann@example.com"); addProperty("password", "ann-password")
        })
        assertTrue(RenvaTiaAuth.signIn(ctx, "demo", "demo-password").isSuccess)
    }

    @After
    fun stop() = backend.close()

    // The grid lists the demo account's years from its current age down, so the newest year is on screen.
    private val age = Period.between(LocalDate.parse("1990-05-17"), LocalDate.now(ZoneId.of("Europe/Berlin"))).years

    /**
     * Polls for up to five seconds and fails on timeout. onAllNodesWithText matches the whole text
     * by default, so a longer text that merely contains this one does not count.
     */
    private fun shows(text: String) = rule.waitUntil(5_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun theYearsGridShowsTheStoredChapterOfItsYear() {
        // A chapter is a chronicle post whose slug is the age written as text and whose age field
        // is the current age, which puts it on the newest year's tile.
        val chapter = JsonObject().apply {
            addProperty("slug", "$age"); addProperty("title", "Twelve, the bike year"); addProperty("status", "published")
            addProperty("category", "chronicle"); addProperty("age", age); addProperty("updatedAt", "2026-01-02")
        }
        backend.store.create("u-demo", "/api/life/posts", chapter)
        // A post of another category is no chapter: it names no year cover.
        val note = JsonObject().apply {
            addProperty("slug", "n"); addProperty("title", "Loose note"); addProperty("category", "journal"); addProperty("age", age)
        }
        backend.store.create("u-demo", "/api/life/posts", note)
        rule.setContent { LifeEntry.Root(object : FeatureNav {}) }
        shows("Twelve, the bike year")
        // The journal post has the same age but must not appear on the grid.
        assertTrue(rule.onAllNodesWithText("Loose note").fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun theChapterCoverOpensTheYearReviewWithTheYearsShelves() {
        val chapter = JsonObject().apply {
            addProperty("slug", "$age"); addProperty("title", "Twelve"); addProperty("category", "chronicle"); addProperty("age", age)
        }
        backend.store.create("u-demo", "/api/life/posts", chapter)
        val shelf = JsonObject().apply {
            addProperty("slug", "health-$age"); addProperty("title", "Running log"); addProperty("category", "health")
            addProperty("age", age)
        }
        backend.store.create("u-demo", "/api/life/posts", shelf)
        rule.setContent { LifeEntry.Root(object : FeatureNav {}) }
        shows("Twelve")
        // Index 0 is used because the title can sit on more than one node.
        rule.onAllNodesWithText("Twelve")[0].performClick()
        shows("Running log")
    }

    /**
     * Reads demo's saved life posts straight from the backend store, so checks see what was saved
     * and not what is drawn.
     */
    private fun stored() = backend.store.list("u-demo", "/api/life/posts").map { it.asJsonObject }

    @Test
    fun aPostIsWrittenFromAnEmptyShelfEditedAndDeleted() {
        rule.setContent { LifeEntry.Root(object : FeatureNav {}) }
        shows("Year $age")
        rule.onAllNodesWithText("Year $age")[0].performClick()
        shows("Shelves of $age")
        // Matching both the text and a click action picks the tappable shelf tile. It is scrolled
        // into view first because it may lie below the visible area.
        rule.onNode(hasText("Health") and hasClickAction()).performScrollTo().performClick()
        // The empty title field is found by its "Title" label.
        rule.onNode(hasSetTextAction() and hasText("Title")).performTextInput("Running log")
        rule.onNodeWithContentDescription("Save").performClick()
        // The editor gives way to the written piece, whose header offers Edit once it has loaded.
        shows("Edit")
        // The saved slug takes the form age-<age>-<shelf>, and single() also fails if the save
        // created more than one post.
        assertEquals("age-$age-health", stored().single()["slug"].asString)
        rule.onNodeWithText("Edit").performClick()
        // Once the editor is open again, the title field is found by the text it already holds.
        rule.onNode(hasSetTextAction() and hasText("Running log")).performTextReplacement("Running diary")
        rule.onNodeWithContentDescription("Save").performClick()
        rule.waitUntil(5_000) { stored().single()["title"].asString == "Running diary" }
        shows("Delete")
        rule.onNodeWithText("Delete").performClick()
        // The first Delete only opens a confirm dialog, and the Delete button inside the dialog
        // removes the post.
        rule.onNode(hasText("Delete") and hasClickAction() and hasAnyAncestor(isDialog())).performClick()
        rule.waitUntil(5_000) { stored().isEmpty() }
        // Back on the year review, the shelf waits to be written again.
        shows("Shelves of $age")
    }

    @Test
    fun aWrittenPostIsSharedToAHandleAndGivenItsCover() {
        // The slug matches the one the editor itself produced above, so the post shows on the
        // Health shelf. The content carries one markdown image whose URL Auto cover must pick up.
        val post = backend.store.create("u-demo", "/api/life/posts", JsonObject().apply {
            addProperty("slug", "age-$age-health"); addProperty("title", "Running log"); addProperty("category", "health")
            addProperty("age", age); addProperty("content", "Lap one\n\n![lake](https://media.example/lake.jpg)")
        })
        rule.setContent { LifeEntry.Root(object : FeatureNav {}) }
        shows("Year $age")
        rule.onAllNodesWithText("Year $age")[0].performClick()
        shows("Running log")
        rule.onAllNodesWithText("Running log")[0].performScrollTo().performClick()
        shows("Edit")
        rule.onNodeWithText("Share").performClick()
        // The handle is typed with spaces and an @, but the grant below stores plain "ann".
        rule.onNode(hasSetTextAction() and hasAnyAncestor(isDialog())).performTextInput(" @ann ")
        rule.onNode(hasText("Send") and hasClickAction()).performClick()
        // Polls until exactly one grant exists in the backend.
        rule.waitUntil(5_000) { backend.store.list("*", "/api/shares/grants").size() == 1 }
        val grant = backend.store.list("*", "/api/shares/grants")[0].asJsonObject
        // A life post is shared with targetType "blog" and its stored id as targetId, from demo to
        // the second account.
        assertEquals(listOf("blog", post["id"].asString, "ann", "demo"),
            listOf("targetType", "targetId", "toHandle", "fromHandle").map { grant[it].asString })
        // Send disappearing means the share dialog has closed, so Edit can be reached.
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Send").fetchSemanticsNodes().isEmpty() }
        rule.onNodeWithText("Edit").performClick()
        rule.onNode(hasText("Auto cover") and hasClickAction()).performScrollTo().performClick()
        // coverUrl is read with ?. because the field is absent until a cover is set. The expected
        // value is the image URL from the post's markdown.
        rule.waitUntil(5_000) { stored().single()["coverUrl"]?.asString == "https://media.example/lake.jpg" }
    }

    // Native graphics decode only real pictures, so a refused thumbnail leaves its tile empty.
    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theYearReviewShowsThePhotosTrackMoneyAndWhatWasKeptUpInTheYear() = runBlocking {
        val today = LocalDate.now(ZoneId.of("Europe/Berlin"))
        // A 1x1 PNG, the bytes of the year's pictures.
        backend.uploads.blobs["png"] = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==")
        // Two images are taken today and one a year earlier, and only the two from this year count
        // toward the Photos figure of 2.
        for (at in listOf("${today}T07:00:00Z", "${today}T09:00:00Z", "${today.minusYears(1)}T09:00:00Z"))
            backend.store.create("u-demo", "/api/drive/files", JsonObject().apply {
                addProperty("kind", "image"); addProperty("mime", "image/png"); addProperty("blob", "png"); addProperty("takenAt", at)
            })
        // One saved place, which is the 1 beside "Places".
        backend.store.create("u-demo", "/api/gps/places", JsonObject().apply { addProperty("lat", 52.51); addProperty("lng", 13.4) })
        val repo = Repository(ctx)
        // Clears whatever points are queued for u-demo in the local Repository, so only the three
        // below are uploaded.
        repo.dropOwner("u-demo")
        // Three points one minute apart step 0.01 degrees of latitude each, about 2.2 km in all,
        // which the review shows as "2 km" on one tracked day.
        for ((n, lat) in listOf(52.50, 52.51, 52.52).withIndex())
            repo.enqueue(GpsPoint(timestamp = "${today}T08:0$n:00Z", lat = lat, lng = 13.4, speedKmh = 40f, accuracyM = 5f, batteryLevel = 0.8f,
                isCharging = false, isMoving = true, activity = "in_vehicle", odometerM = 0.0, ownerId = "u-demo"))
        // flush sends the queued points to the backend's /v1/ingest/gps endpoint as device
        // phone-1, which is how the track reaches the review.
        Uploader(ctx, repo, backend.url() + "/v1/ingest/gps", "phone-1").flush()
        CalendarApi.addExpense(ctx, "$today", 42.0, null, "Lunch", "")
        // The checklist item is created and ticked for today, which gives "1 days, 1 ticks, best
        // streak 1".
        CalendarApi.tick(ctx, CalendarApi.addChecklist(ctx, "Stretch", true, "$today").id, "$today")
        // Kept up: a day note, a settled bill, a buy and a sell, a plan due.
        CalendarApi.putDayNote(ctx, "$today", "Lake day")
        // A bill with one participant is saved and then settled by its returned id, giving "1
        // bills paid".
        ThingsApi.settle(ctx, ThingsApi.saveBill(ctx, null, "Dinner", "$today", null, null, listOf(Triple("Ann", "#3A7BD5", null)), emptyList()).id)
        // An empty holding exists only to supply an id for the trades. Buying 2 at 10 and selling
        // 1 at 12 yields "1 bought, 1 sold".
        val holding = backend.store.create("u-demo", "/api/holdings", JsonObject()).get("id").asString
        ThingsApi.trade(ctx, holding, "$today", "buy", 2.0, 10.0, null, null)
        ThingsApi.trade(ctx, holding, "$today", "sell", 1.0, 12.0, null, null)
        // The active plan carries today's date and becomes "1 plans due".
        ThingsApi.savePlan(ctx, null, "Swim across", null, "active", null, "$today", null)

        rule.setContent { LifeEntry.Root(object : FeatureNav {}) }
        shows("Year $age")
        rule.onAllNodesWithText("Year $age")[0].performClick()
        // Each figure beside its label: photos 2, places 1, 2.2 km on one day, one purchase of 42.
        for ((figure, label) in listOf("2" to "Photos", "1" to "Places", "2 km" to "1 days tracked", "42" to "1 purchases"))
            // Each figure must share a parent with its label, so the same number appearing
            // elsewhere on screen does not pass.
            rule.waitUntil(5_000) { rule.onAllNodes(hasText(figure) and hasAnySibling(hasText(label))).fetchSemanticsNodes().isNotEmpty() }
        // "2 km · <today>" is the track's day line: the distance, then the date it was travelled.
        for (fact in listOf("1 days, 1 ticks, best streak 1", "1 bills paid", "1 bought, 1 sold", "1 plans due", "1 notes", "2 km · $today"))
            shows(fact)
        // The strip's tile draws its picture (an empty tile has no height).
        rule.waitUntil(5_000) {
            // HorizontalScrollAxisRange is defined on horizontally scrolling nodes, which here
            // selects the strip. The wait ends once any such node is taller than zero.
            rule.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.HorizontalScrollAxisRange)).fetchSemanticsNodes().any { it.size.height > 0 }
        }
    }
}
