package app.renvatia.play

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.media3.session.MediaSessionService
import app.renvatia.player.Offline
import app.renvatia.player.OfflineDownloadService
import app.renvatia.player.PlayerService
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.performTextInput
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadRequest
import androidx.media3.exoplayer.offline.DownloadService
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import app.renvatia.net.ApiClient
import app.renvatia.net.MusicApi
import app.renvatia.net.PassApi
import app.renvatia.net.RenvaTiaAuth
import app.renvatia.stub.backend.Backend
import app.renvatia.ui.FeatureNav
import app.renvatia.ui.PlayEntry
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

/** The Play tab as the shell shows it (PlayEntry.Root): the music library and playing from it,
 *  playlists through MusicApi, and the movie catalogue. */
@RunWith(RobolectricTestRunner::class)
class PlayTest {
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
        // Robolectric delivers a service binding only when told which service answers it: the
        // player service runs in-process, with its real ExoPlayer and media session.
        val service = player.create().get()
        shadowOf(ctx as Application).setComponentNameAndServiceForBindService(
            ComponentName(ctx, PlayerService::class.java), service.onBind(Intent(MediaSessionService.SERVICE_INTERFACE)))
    }
    private val player = Robolectric.buildService(PlayerService::class.java)

    @After
    fun stop() { player.destroy(); backend.close() }

    /** Files a Drive file as a track, as the upload engine does after a "track" upload; [bytes], a WAV file, are the upload's. */
    private fun track(name: String, bytes: ByteArray? = null): String = runBlocking {
        bytes?.let { backend.uploads.blobs["up-1"] = it }
        val file = backend.store.create("u-demo", "/api/drive/files", JsonObject().apply {
            addProperty("name", name); if (bytes != null) { addProperty("mime", "audio/wav"); addProperty("blob", "up-1") } })
        (ApiClient.post(ctx, "/api/music", org.json.JSONObject().put("fileId", file.get("id").asString))
            .getJSONObject("track")).getString("id")
    }

    /** Files "Emberline.mkv" as the movie "Emberline" and opens its sheet from the Movies tab; the movie's id. */
    private fun openEmberline(): String {
        val file = backend.store.create("u-demo", "/api/drive/files", JsonObject().apply { addProperty("name", "Emberline.mkv") })
        val id = runBlocking { MusicApi.addMovie(ctx, file.get("id").asString, "Emberline").id }
        rule.setContent { PlayEntry.Root(object : FeatureNav {}) }
        rule.onAllNodesWithText("Movies")[0].performClick()
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Emberline").fetchSemanticsNodes().isNotEmpty() }
        rule.onAllNodesWithText("Emberline")[0].performClick()
        return id
    }

    /** Waits for [text] and presses it (half-open sheets take the click action). */
    private fun press(text: String) {
        rule.waitUntil(5_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(text).performSemanticsAction(SemanticsActions.OnClick)
    }

    @Test
    fun theLibraryListsTheTracksAndATapPlaysOne() {
        val id = track("Blue Monday", silentWav())
        rule.setContent { PlayEntry.Root(object : FeatureNav {}) }
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Blue Monday").fetchSemanticsNodes().isNotEmpty() }
        rule.onAllNodesWithText("Blue Monday")[0].performClick()
        // The tap queues the library on the player service and reports the play.
        rule.waitUntil(5_000) { backend.store.get("u-demo", "/api/music", id).get("playCount").asInt == 1 }
        rule.waitUntil(5_000) { app.renvatia.player.Music.now.value.id == id }
        // What plays is published for the widget's music controls, under the signed-in account.
        assertEquals("u-demo", app.renvatia.player.WidgetPlayback.state.value?.owner)
        // The service's player fetches the bytes from the media host and plays them: its position moves on.
        positionMovesOn(rule, player.get())
    }

    @Test
    fun aFinishedUploadIsListedWithoutATabSwitch() {
        runCatching { androidx.work.WorkManager.initialize(ctx, androidx.work.Configuration.Builder().build()) }
        val cm = ctx.getSystemService(android.net.ConnectivityManager::class.java)!!
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, org.robolectric.shadows.ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        rule.setContent { PlayEntry.Root(object : FeatureNav {}) }
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Empty").fetchSemanticsNodes().isNotEmpty() }
        // A track picked from the header's upload button: the queue uploads it and files it, and the open library lists it.
        val picked = android.net.Uri.fromFile(java.io.File(ctx.cacheDir, "Heroes.mp3").apply { writeBytes(byteArrayOf(1, 2, 3)) })
        runBlocking { app.renvatia.work.Uploads.enqueue(ctx, listOf(picked), "play/music", "track") }
        rule.waitUntil(20_000) { rule.onAllNodesWithText("Heroes").fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun theMoviesTabListsAMovieAndItsSheetMarksItFavourite() {
        val id = openEmberline()
        // The sheet offers the movie itself as the next thing to play.
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Play \u00b7 Emberline").fetchSemanticsNodes().isNotEmpty() }
        press("More")
        press("Favorite")
        rule.waitUntil(5_000) { backend.store.get("u-demo", "/api/movies", id).get("isFavorite")?.asBoolean == true }
    }

    @Test
    fun theMovieMenuEditsTheYearAndTheListReloads() {
        val id = openEmberline()
        press("More")
        press("Movie edit")
        rule.waitUntil(5_000) { rule.onAllNodes(hasSetTextAction() and hasText("Year")).fetchSemanticsNodes().isNotEmpty() }
        // Only digits are kept, four at most.
        rule.onNode(hasSetTextAction() and hasText("Year")).performTextInput("19a95x5")
        rule.onNodeWithText("Save").performClick()
        rule.waitUntil(5_000) { backend.store.get("u-demo", "/api/movies", id).get("year")?.asInt == 1995 }
        assertEquals("movie", backend.store.get("u-demo", "/api/movies", id).get("catalog").asString)
    }

    @Test
    fun theMovieMenuFindsDetailsByTitleAndYearAndThePickedMatchShowsInTheSheet() {
        for ((tmdb, title, year) in listOf(Triple(901, "Emberline", 1995), Triple(77, "Emberline Rising", 2011))) backend.store.create("*", "/metadata/titles",
            JsonObject().apply { addProperty("kind", "movie"); addProperty("tmdbId", tmdb); addProperty("title", title); addProperty("year", year); addProperty("overview", "About $title.") })
        val id = openEmberline()
        press("More")
        press("Find")
        rule.waitUntil(5_000) { rule.onAllNodes(hasSetTextAction() and hasText("Year")).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(hasSetTextAction() and hasText("Year")).performTextInput("1995")
        rule.onNodeWithTag("details-search").performSemanticsAction(SemanticsActions.OnClick)
        rule.waitUntil(5_000) { rule.onAllNodesWithTag("candidate-901").fetchSemanticsNodes().isNotEmpty() }
        // The year leaves out the other title that holds the name.
        assertTrue(rule.onAllNodesWithTag("candidate-77").fetchSemanticsNodes().isEmpty())
        rule.onNodeWithTag("candidate-901").performSemanticsAction(SemanticsActions.OnClick)
        rule.waitUntil(5_000) { rule.onAllNodesWithText("About Emberline.").fetchSemanticsNodes().isNotEmpty() }
        // The sheet may show the pick before the stand-in has stored it.
        rule.waitUntil(5_000) { backend.store.get("u-demo", "/api/movies", id).get("tmdbId")?.takeIf { !it.isJsonNull }?.asInt == 901 }
    }

    @Test
    fun theTrackMenuRenamesATrack() {
        val id = track("Heroes")
        rule.setContent { PlayEntry.Root(object : FeatureNav {}) }
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Heroes").fetchSemanticsNodes().isNotEmpty() }
        rule.onAllNodesWithContentDescription("More")[0].performClick()
        press("Rename")
        rule.waitUntil(5_000) { rule.onAllNodes(hasSetTextAction() and hasText("Artist")).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(hasSetTextAction() and hasText("Artist")).performTextInput("Bowie")
        rule.onNodeWithText("Save").performClick()
        rule.waitUntil(5_000) { backend.store.get("u-demo", "/api/music", id).get("artist")?.asString == "Bowie" }
        // The library reloads: the row shows the artist now.
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Bowie").fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun theTrackMenuSavesATrackOffline() {
        val id = track("Heroes")
        rule.setContent { PlayEntry.Root(object : FeatureNav {}) }
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Heroes").fetchSemanticsNodes().isNotEmpty() }
        rule.onAllNodesWithContentDescription("More")[0].performClick()
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Offline").fetchSemanticsNodes().isNotEmpty() }
        rule.onAllNodesWithText("Offline")[0].performSemanticsAction(SemanticsActions.OnClick)
        rule.waitForIdle()
        // The track is handed to the download service, kept in the cache under its id (which the player reads first).
        val sent = generateSequence { shadowOf(ctx as Application).nextStartedService }
            .first { it.component?.className == OfflineDownloadService::class.java.name }
        val req = sent.getParcelableExtra<DownloadRequest>(DownloadService.KEY_DOWNLOAD_REQUEST)!!
        assertEquals(id, req.customCacheKey)
        assertTrue(req.uri.toString().endsWith("/view?v=orig"))
        assertEquals(Download.STATE_QUEUED, Offline.states[id])
        // The service downloads the uploaded bytes from the media host into the cache.
        val fileId = backend.store.get("u-demo", "/api/music", id).get("fileId").asString
        backend.uploads.blobs["up-1"] = ByteArray(4096) { it.toByte() }
        backend.store.update("u-demo", "/api/drive/files", fileId, JsonObject().apply { addProperty("blob", "up-1") }, true)
        // Downloads wait for a validated network.
        val cm = ctx.getSystemService(android.net.ConnectivityManager::class.java)!!
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, org.robolectric.shadows.ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED) })
        val service = Robolectric.buildService(OfflineDownloadService::class.java, sent).create().startCommand(0, 1)
        try {
            rule.waitUntil(10_000) { shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); Offline.states[id] == Download.STATE_COMPLETED }
        } finally { service.destroy() }
        assertEquals(4096L, Offline.cache(ctx).getCachedBytes(id, 0, -1))
    }

    @Test
    fun aYouTubeLinkFromTheImportSheetReachesTheBackendWhichAddsTheTrack() {
        // The web sign-in (a stand-in) has stored the account's cookies, so the session counts as connected.
        backend.store.create("u-demo", "/api/music/youtube/cookies", JsonObject())
        rule.setContent { PlayEntry.Root(object : FeatureNav {}) }
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Empty").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithContentDescription("From YouTube").performClick()
        rule.waitUntil(5_000) { rule.onAllNodesWithText("YouTube URL").fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(hasSetTextAction()).performTextInput("watch this: youtu.be/dQw4w9WgXcQ")
        rule.onNodeWithText("YouTube connect download").performClick()
        // The duplicate check finds nothing; confirming sends the link to be imported.
        rule.waitUntil(5_000) { rule.onAllNodesWithText("YouTube confirm").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("\u2713 YouTube no duplicate").assertExists()
        rule.onNodeWithText("YouTube confirm").performClick()
        rule.waitUntil(5_000) { rule.onAllNodesWithText("YouTube dQw4w9WgXcQ").fetchSemanticsNodes().isNotEmpty() }
        assertEquals("https://www.youtube.com/watch?v=dQw4w9WgXcQ",
            backend.store.list("u-demo", "/api/music")[0].asJsonObject.get("sourceUrl").asString)
    }

    @Test
    fun aDisconnectedAccountIsLinkedFromTheHeaderAndTheImportSheetFollows() {
        rule.setContent { PlayEntry.Root(object : FeatureNav {}) }
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Empty").fetchSemanticsNodes().isNotEmpty() }
        // Not connected yet: the download button starts the sign-in, whose sheet takes pasted cookies.
        rule.onNodeWithContentDescription("From YouTube").performClick()
        rule.waitUntil(10_000) { rule.onAllNodesWithText("YouTube import").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("YouTube import").performSemanticsAction(SemanticsActions.OnClick)
        rule.onNode(hasSetTextAction()).performTextInput("SAPISID=abc; LOGIN_INFO=def")
        rule.onNodeWithText("Save").performSemanticsAction(SemanticsActions.OnClick)
        // The server stores the cookies and counts the account connected; the import sheet asked for opens.
        rule.waitUntil(10_000) { rule.onAllNodesWithText("YouTube URL").fetchSemanticsNodes().isNotEmpty() }
        assertTrue(runBlocking { MusicApi.youtubeSession(ctx).connected })
    }

    @Test
    fun aPassIsSavedAtItsQuotedMinimumPriceAndListedOnceOpened() {
        rule.setContent { PlayEntry.Root(object : FeatureNav {}) }
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Empty").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithContentDescription("Tab").performClick()
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Empty mine").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Create").performClick()
        rule.onNode(hasSetTextAction() and hasText("Name")).performTextInput("Road trip")
        rule.onNode(hasSetTextAction() and hasText("Limit")).performTextInput("10")
        // The server's quote for 10 GB (the stand-in's fee rule is a placeholder) is what the pass takes.
        val quoted = runBlocking { PassApi.quote(ctx, 10, 0, "web") }.minimumPriceThb
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Calculated price", substring = true).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Calculated price", substring = true).performSemanticsAction(SemanticsActions.OnClick)
        rule.onNodeWithText("Save").performSemanticsAction(SemanticsActions.OnClick)
        rule.waitUntil(5_000) { rule.onAllNodesWithText("10 GB \u00b7 $quoted THB").fetchSemanticsNodes().isNotEmpty() }
        assertEquals(quoted * 100, backend.store.list("u-demo", "/api/passes")[0].asJsonObject.get("priceCents").asInt)
        // Opening it from its sheet puts it on the marketplace.
        rule.onNodeWithText("10 GB \u00b7 $quoted THB").performClick()
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Reopen").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Reopen").performSemanticsAction(SemanticsActions.OnClick)
        rule.waitUntil(5_000) { backend.store.list("*", "/api/marketplace").size() == 1 }
    }

    @Test
    fun twoUploadedEpisodesMatchedToAShowFileItWithTheFirstToPlayAndTheNext() {
        backend.store.create("*", "/metadata/titles", JsonObject().apply {
            addProperty("kind", "tv"); addProperty("tmdbId", 4601); addProperty("title", "Quillmoor"); addProperty("year", 2004) })
        // Filed as the upload engine files "Quillmoor.S01E01.mkv" and "Quillmoor.S01E02.mkv": titled by the name.
        val episodes = listOf("Quillmoor.S01E01", "Quillmoor.S01E02")
        val ids = episodes.map { name ->
            val file = backend.store.create("u-demo", "/api/drive/files", JsonObject().apply { addProperty("name", "$name.mkv") })
            runBlocking { MusicApi.addMovie(ctx, file.get("id").asString, name).id }
        }
        rule.setContent { PlayEntry.Root(object : FeatureNav {}) }
        rule.onAllNodesWithText("Movies")[0].performClick()
        // Each is matched from its menu: the finder searches its title, whose tag names the season and episode.
        for (name in episodes) {
            press(name)
            press("More")
            press("Find")
            rule.waitUntil(5_000) { rule.onAllNodesWithTag("details-search").fetchSemanticsNodes().isNotEmpty() }
            rule.onNodeWithTag("details-search").performSemanticsAction(SemanticsActions.OnClick)
            rule.waitUntil(5_000) { rule.onAllNodesWithTag("candidate-4601").fetchSemanticsNodes().isNotEmpty() }
            rule.onNodeWithTag("candidate-4601").performSemanticsAction(SemanticsActions.OnClick)
            // Filed under its show, it leaves the Movies tab.
            rule.waitUntil(5_000) { rule.onAllNodesWithText(name).fetchSemanticsNodes().isEmpty() }
        }
        // The Series tab lists the show; its sheet offers the first episode to watch and lists the next.
        rule.onAllNodesWithText("Series")[0].performClick()
        press("Quillmoor")
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Play \u00b7 S1 \u00b7 E1").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("S1 \u00b7 E2").assertExists()
        // E1 watched to its end, written as the player writes it (a position, then 0 in the last 30 s): the sheet reloads
        // and offers E2.
        runBlocking { MusicApi.setResume(ctx, ids[0], 60_000); MusicApi.setResume(ctx, ids[0], 0) }
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Play \u00b7 S1 \u00b7 E2").fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun aPlaylistKeepsTheTracksAddedAndForgetsTheRemovedOnes() = runBlocking {
        val a = track("One")
        val b = track("Two")
        val list = MusicApi.createPlaylist(ctx, "Road")
        MusicApi.setInPlaylist(ctx, list.id, b, true)
        MusicApi.setInPlaylist(ctx, list.id, a, true)
        MusicApi.setInPlaylist(ctx, list.id, b, false)
        assertEquals(listOf(a), MusicApi.library(ctx).playlists.single { it.title == "Road" }.trackIds)
        // A track the account does not hold cannot be added.
        assertTrue(runCatching { MusicApi.setInPlaylist(ctx, list.id, "nope", true) }.isFailure)
        MusicApi.deletePlaylist(ctx, list.id)
        assertTrue(MusicApi.library(ctx).playlists.isEmpty())
    }
}

/** Three seconds of 8 kHz mono 16-bit PCM silence as a WAV file, an upload's bytes the player can play. */
internal fun silentWav(): ByteArray {
    val data = 8000 * 2 * 3
    return java.nio.ByteBuffer.allocate(44 + data).order(java.nio.ByteOrder.LITTLE_ENDIAN)
        .put("RIFF".toByteArray()).putInt(36 + data).put("WAVEfmt ".toByteArray()).putInt(16).putShort(1).putShort(1)
        .putInt(8000).putInt(16000).putShort(2).putShort(16).put("data".toByteArray()).putInt(data).array()
}

/** Waits until [service]'s player position moves on, and checks it met no error. */
internal fun positionMovesOn(rule: ComposeTestRule, service: PlayerService) {
    val exo = service.sessions.single().player
    val main = shadowOf(android.os.Looper.getMainLooper())
    rule.waitUntil(10_000) { main.idleFor(java.time.Duration.ofMillis(50)); exo.playerError != null || exo.currentPosition > 0 }
    assertEquals(null, exo.playerError)
}
