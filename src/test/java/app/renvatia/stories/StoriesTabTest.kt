/*
 * Drives the Stories tab's Compose UI and the stories, shorts and photo-set API calls against a
 * fresh local Backend started and signed in as demo for each test. Most tests seed data, either
 * straight into backend.store or through ApiClient with the media helper. They then either render
 * StoriesEntry.Root and wait on its text, or call the API objects and compare what comes back.
 * Waits poll with rule.waitUntil or a delay loop rather than fixed sleeps. The last test goes
 * through WorkManager and the upload job table instead of the UI.
 */
package app.renvatia.stories

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import androidx.work.Configuration
import androidx.work.WorkManager
import app.renvatia.data.UploadDatabase
import app.renvatia.ui.enqueueStoryPhoto
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeout
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.File
import java.security.MessageDigest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import app.renvatia.net.ApiClient
import app.renvatia.net.PhotoSharesApi
import app.renvatia.net.RenvaTiaAuth
import app.renvatia.net.StoriesApi
import app.renvatia.stub.backend.Backend
import app.renvatia.ui.FeatureNav
import app.renvatia.ui.StoriesEntry
import app.renvatia.ui.extendPhotoSet
import com.google.gson.JsonObject
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.runBlocking
import java.time.Duration
import java.time.Instant
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The Stories tab as the shell shows it (StoriesEntry.Root) and the shorts calls, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class StoriesTabTest {
    /**
     * Hosts the composable without an activity; setContent may be called only once per test, so
     * each test renders the tab at most once.
     */
    @get:Rule val rule = createComposeRule()
    private lateinit var backend: Backend
    /**
     * Read on each use rather than stored, since Robolectric gives each test a new application.
     */
    private val ctx: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() = runBlocking {
        // A new backend per test, so data seeded by one test never shows in another.
        backend = Backend().start()
        RenvaTiaAuth.setOnSignedOut {}
        // The empty sign-out callback is registered before signOut, and the client is pointed at
        // this test's backend before signIn.
        RenvaTiaAuth.signOut(ctx)
        RenvaTiaAuth.setApiBase(ctx, backend.url())
        // Fails the setup at once if signing in as demo does not succeed.
        assertTrue(RenvaTiaAuth.signIn(ctx, "demo", "demo-password").isSuccess)
    }

    @After
    fun stop() = backend.close()

    /** An uploaded Drive file made into a story or short, as the upload engine's follow-up call does. */
    private fun media(kind: String, takenAt: String): String = runBlocking {
        val file = JsonObject().apply { addProperty("name", "m.jpg"); addProperty("mime", "image/jpeg"); addProperty("kind", "image") }
        val fileId = backend.store.create("u-demo", "/api/drive/files", file).get("id").asString
        // Creates a Drive file record owned by u-demo directly in the backend store, then posts
        // its id to /api/stories or /api/shorts and returns the new item's id; any kind other than
        // "stories" reads the "short" object from the reply.
        ApiClient.post(ctx, "/api/$kind", JSONObject().put("fileId", fileId).put("takenAt", takenAt))
            .getJSONObject(if (kind == "stories") "story" else "short").getString("id")
    }

    /**
     * Polls up to 5 s for at least one node with exactly this text; fetching nodes rather than
     * asserting keeps waitUntil from throwing before the text appears.
     */
    private fun shows(text: String) = rule.waitUntil(5_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun storiesAreGroupedByMonthAndTheYearChipFilters() {
        // Two July 2026 stories and one March 2025 story give two years and two months to group
        // by.
        media("stories", "2026-07-02T10:00:00Z"); media("stories", "2026-07-20T10:00:00Z"); media("stories", "2025-03-05T10:00:00Z")
        rule.setContent { StoriesEntry.Root(object : FeatureNav {}) }
        shows("July 2026"); shows("March 2025")
        // Exact match, so the "2025" year chip is clicked and not the "March 2025" heading.
        rule.onNodeWithText("2025").performClick()
        rule.waitUntil(5_000) { rule.onAllNodesWithText("July 2026").fetchSemanticsNodes().isEmpty() }
        rule.onNodeWithText("March 2025").assertExists()
    }

    @Test
    fun aStoryTileShowsTheUploadedPicture() {
        // An 8×8 image encoded as PNG in memory gives real bytes that an image decoder can read.
        val png = java.io.ByteArrayOutputStream().also { javax.imageio.ImageIO.write(java.awt.image.BufferedImage(8, 8, 1), "png", it) }.toByteArray()
        // The blob id "up-1" links these bytes to the file record below through its "blob"
        // property.
        backend.uploads.blobs["up-1"] = png
        val file = JsonObject().apply { addProperty("name", "p.png"); addProperty("mime", "image/png"); addProperty("kind", "image"); addProperty("blob", "up-1") }
        val fileId = backend.store.create("u-demo", "/api/drive/files", file).get("id").asString
        runBlocking { ApiClient.post(ctx, "/api/stories", JSONObject().put("fileId", fileId).put("takenAt", "2026-07-02T10:00:00Z")) }
        // The thumbUrl the API hands out is the key the tile's picture is expected to be cached
        // under.
        val thumb = runBlocking { StoriesApi.stories(ctx) }.stories.single().thumbUrl
        rule.setContent { StoriesEntry.Root(object : FeatureNav {}) }
        shows("July 2026")
        // The tile's image loader (no token) has fetched and decoded the picture.
        rule.waitUntil(10_000) { coil.Coil.imageLoader(ctx).memoryCache!!.keys.any { it.key == thumb } }
    }

    @Test
    fun aLongPressSelectsAndTheBarPublishesThenDeletesTheSelection() {
        val a = media("stories", "2026-07-02T10:00:00Z"); media("stories", "2026-07-20T10:00:00Z")
        rule.setContent { StoriesEntry.Root(object : FeatureNav {}) }
        shows("July 2026")
        // Matches every node that has a long-click action; here those are the story tiles.
        val tiles = SemanticsMatcher.keyIsDefined(SemanticsActions.OnLongClick)
        // Waits until both tiles exist before indexing into them.
        rule.waitUntil(5_000) { rule.onAllNodes(tiles).fetchSemanticsNodes().size == 2 }
        // Tile 1 must be a, the 2 July story, for the assertion below to pass, so the tiles are
        // drawn newest first.
        rule.onAllNodes(tiles)[1].performTouchInput { longClick() }
        shows("1 selected")
        rule.onNodeWithText("Publish").performClick()
        // The selection count disappearing shows the publish finished and the selection was
        // cleared.
        rule.waitUntil(5_000) { rule.onAllNodesWithText("1 selected").fetchSemanticsNodes().isEmpty() }
        val published = runBlocking { StoriesApi.stories(ctx) }.stories
        // Only a is public; the other story keeps whatever visibility it was created with.
        assertEquals(listOf(a), published.filter { it.visibility == "public" }.map { it.id })

        // After publishing, a new long press starts a fresh selection, this time of both tiles.
        rule.onAllNodes(tiles)[0].performTouchInput { longClick() }
        rule.onAllNodes(tiles)[1].performTouchInput { longClick() }
        shows("2 selected")
        rule.onNodeWithText("Delete").performClick()
        // The delete is checked through the API's total, polled until both stories are gone.
        rule.waitUntil(5_000) { runBlocking { StoriesApi.stories(ctx) }.total == 0 }
    }

    @Test
    fun aBlankShortCaptionClearsItAndADeletedShortIsGone() = runBlocking {
        val id = media("shorts", "2026-07-02T10:00:00Z")
        StoriesApi.setCaption(ctx, id, isShort = true, caption = "beach")
        assertEquals("beach", StoriesApi.shorts(ctx).single().caption)
        // A caption of only spaces comes back as null, so blank text clears the caption rather
        // than storing whitespace.
        StoriesApi.setCaption(ctx, id, isShort = true, caption = "   ")
        assertNull(StoriesApi.shorts(ctx).single().caption)
        StoriesApi.delete(ctx, id, isShort = true)
        assertTrue(StoriesApi.shorts(ctx).isEmpty())
        // Deleting the same short a second time: runCatching keeps the failure so its
        // ApiClient.ApiException can be checked for status 404.
        val again = runCatching { StoriesApi.delete(ctx, id, isShort = true) }.exceptionOrNull()
        assertEquals(404, (again as ApiClient.ApiException).status)
    }

    @Test
    fun aPhotoSetGoesToItsFriendsAndExtendAddsAWeekToItsEnd() = runBlocking {
        val ids = listOf(media("stories", "2026-07-02T10:00:00Z"), media("stories", "2026-07-03T10:00:00Z"))
        // made keeps the expiresAt the set was created with, the starting point for the extension
        // check.
        val made = PhotoSharesApi.create(ctx, ids, "Trip", listOf("ann"), 3, false)
        val set = PhotoSharesApi.sets(ctx).single()
        // count is the number of photos (2) and handles the friends it goes to (1).
        assertEquals(listOf(2, 1), listOf(set.count, set.handles.size))
        val error = mutableStateOf<String?>(null)
        val reload = mutableIntStateOf(0)
        // coroutineScope returns only when every coroutine started inside it has finished, so
        // error and reload hold their final values afterwards.
        coroutineScope { extendPhotoSet(ctx, set, error, reload) }
        // Success leaves error null and bumps reload once, from 0 to 1.
        assertEquals(listOf(null, 1), listOf(error.value, reload.intValue))
        val end = Instant.parse(PhotoSharesApi.sets(ctx).single().expiresAt)
        // The new expiry is exactly 7 days after the first one, read back from the API.
        assertEquals(Duration.ofDays(7), Duration.between(Instant.parse(made.expiresAt), end))
        assertEquals(ids.size, PhotoSharesApi.view(ctx, made.id).photos.size)
    }

    @Test
    fun aCameraShotIsUploadedAndBecomesAStory() = runBlocking {
        // initialize throws if WorkManager is already set up in this process, so that failure is
        // swallowed.
        runCatching { WorkManager.initialize(ctx, Configuration.Builder().build()) }
        val cm = ctx.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED)
        // Gives the active network internet and not-metered capabilities, so any connectivity
        // check made by the upload work sees an unmetered connection.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        // The Drive already holds these bytes, so the upload completes without sending them.
        val bytes = "shot bytes".toByteArray()
        // Lowercase hex SHA-256 of the bytes, two digits per byte, stored on the file record
        // together with the same size.
        val sha = MessageDigest.getInstance("SHA-256").digest(bytes).joinToString("") { "%02x".format(it) }
        val file = JsonObject().apply { addProperty("name", "shot.jpg"); addProperty("sha256", sha); addProperty("kind", "image"); addProperty("size", bytes.size) }
        val fileId = backend.store.create("u-demo", "/api/drive/files", file).get("id").asString
        // Writes the shot to the cache dir and hands its file Uri to the upload queue.
        enqueueStoryPhoto(ctx, Uri.fromFile(File(ctx.cacheDir, "shot.jpg").apply { writeBytes(bytes) }))
        val dao = UploadDatabase.get(ctx).jobs()
        // Polls u-demo's job table every 50 ms until its single job reaches state "done"; a
        // missing or extra job reads as not done, and withTimeout fails the test after 10 s.
        withTimeout(10_000) { while (dao.all("u-demo", false).first().singleOrNull()?.state != "done") delay(50) }
        // The finished upload becomes a story pointing at the Drive file that already held the
        // bytes.
        assertEquals(listOf(fileId), StoriesApi.stories(ctx).stories.map { it.fileId })
    }
}
