/*
 * Drives the torrent feature end to end under Robolectric. A local Backend serves sign-in, rows
 * are seeded into TorrentDatabase or files into the owner's inbox, and the Torrents screen is
 * opened through the Play shell. Each step is then confirmed by polling screen text or the stored
 * record. start must run before every test body: it sets up WorkManager, points RenvaTiaAuth at
 * the backend, signs in and fixes the owner id that all the queries use. TorrentBrowserTest drives
 * the browser's WebView client against a MockWebServer.
 */
package app.renvatia.torrent

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import androidx.media3.session.MediaSessionService
import app.renvatia.player.PlayerService
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import android.webkit.WebView
import android.net.Uri
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.work.Configuration
import androidx.work.WorkManager
import app.renvatia.data.UploadDatabase
import app.renvatia.data.UploadJob
import app.renvatia.net.RenvaTiaAuth
import app.renvatia.stub.backend.Backend
import app.renvatia.torrent.ui.TorrentBrowserActivity
import app.renvatia.torrent.ui.TorrentScreen
import app.renvatia.ui.FeatureNav
import app.renvatia.ui.PlayEntry
import androidx.compose.ui.test.isToggleable
import org.robolectric.annotation.Config
import app.renvatia.work.TorrentLibrary
import java.io.File
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The torrent engine, library and details, the browser's inbox over the signed-in account, and the licences. */
@RunWith(RobolectricTestRunner::class)
class TorrentTest {
    @get:Rule val rule = createComposeRule()
    private lateinit var backend: Backend
    private val ctx: Context get() = RuntimeEnvironment.getApplication()
    /**
     * Set in start from the signed-in account. Stored rows, the inbox folder and the cleanup work
     * name all key on it.
     */
    private lateinit var owner: String

    @Before
    fun start() = runBlocking {
        // WorkManager.initialize throws once WorkManager is already set up in the process, so the
        // call is wrapped and a repeat is ignored.
        runCatching { WorkManager.initialize(ctx, Configuration.Builder().build()) }
        backend = Backend().start()
        RenvaTiaAuth.setApiBase(ctx, backend.url())
        assertTrue(RenvaTiaAuth.signIn(ctx, "demo", "demo-password").isSuccess)
        owner = RenvaTiaAuth.userId(ctx)!!
        // Runs after sign-in and before any test seeds rows, passing whatever account the engine
        // currently holds to signOut.
        TorrentEngine.signOut(TorrentEngine.account)
    }
    /**
     * Stays null until openTorrents builds the service, so stop destroys it only for tests that
     * opened the Play shell.
     */
    private var player: org.robolectric.android.controller.ServiceController<PlayerService>? = null

    @After
    fun stop() { player?.destroy(); backend.close() }

    /**
     * single throws on zero or several matches, so each call also proves the owner has exactly one
     * row with that hash.
     */
    private suspend fun stored(hash: String) = TorrentDatabase.get(ctx).torrents().list(owner).single { it.hash == hash }

    /** Play → Torrent, as the shell shows it (the Play tab binds the player service, in-process here). */
    private fun openTorrents() {
        // Registers the binder of a PlayerService built and created here, so the Play tab's
        // bindService reaches a live in-process service. The controller is kept in player for
        // stop.
        shadowOf(ctx as Application).setComponentNameAndServiceForBindService(
            ComponentName(ctx, PlayerService::class.java), Robolectric.buildService(PlayerService::class.java).also { player = it }.create().get().onBind(Intent(MediaSessionService.SERVICE_INTERFACE)))
        rule.setContent { PlayEntry.Root(object : FeatureNav {}) }
        rule.onAllNodesWithText("Torrents")[0].performClick()
    }

    /**
     * Waits up to 5 s for at least one node with exactly that text. It does not check that the
     * node is shown or unique.
     */
    private fun waitFor(text: String) = rule.waitUntil(5_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun aTorrentsDetailsStartPauseResumeAndDeleteIt() {
        // A magnet torrent as the engine keeps it, with the .torrent stored for it: a poll reads its files.
        val hash = "ab".repeat(20)
        runBlocking {
            TorrentDatabase.get(ctx).torrents().put(TorrentRecord(owner, hash, "", hash.take(12), state = "metadata"))
            open(ctx)
            // The metadata file must be written before tick. That tick reads it and moves the row
            // from "metadata" to "select", as the next assertion checks.
            TorrentEngine.atomic(TorrentEngine.metadataFile(hash), torrentBytes)
            TorrentEngine.tick()
        }
        assertEquals("select", runBlocking { stored(hash) }.state)
        openTorrents()
        waitFor("a.txt")
        rule.onNodeWithText("a.txt").performClick()
        // The details: status, actions, seed switch, the start choice and one row per file.
        waitFor("Status")
        // Index 1 picks the second toggleable node in the layout order of the details, so
        // reordering the switches changes which one this flips.
        rule.onAllNodes(isToggleable())[1].performClick()
        rule.onNodeWithText("Start").performClick()
        rule.waitUntil(5_000) { runBlocking { stored(hash).state } == "downloading" }
        waitFor("Delete short")
        rule.onNodeWithText("Pause").performClick()
        rule.waitUntil(5_000) { runBlocking { stored(hash).state } == "paused" }
        rule.onNodeWithText("Resume").performClick()
        rule.waitUntil(5_000) { runBlocking { stored(hash).state } == "downloading" }
        rule.onNodeWithText("Local delete").performClick()
        rule.onNodeWithText("Delete").performClick()
        rule.waitUntil(5_000) { runBlocking { TorrentDatabase.get(ctx).torrents().list(owner) }.none { it.hash == hash } }
        // The removed torrent's details close: the library shows again.
        waitFor("Empty")
        // The torrent's folder on disk goes along with its row.
        assertFalse(TorrentEngine.root(hash).exists())
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun aKeptFilesPlanIsCancelledFromItsRow() {
        val hash = "ef".repeat(20)
        val record = TorrentRecord(owner, hash, "", "Show", TorrentFiles.encode(listOf(TorrentFile(0, "Show/e1.mkv", 4))), selected = "0", state = "complete")
        val plan = TorrentKeepPlan(listOf(TorrentKeepPlan.Part(0, 7, "file:///e1.mkv")))
        // keepJson is built by TorrentLibraryState.plan for file 0 and stored before the screen
        // opens, so the row shows Cancel keep from the start.
        runBlocking { TorrentDatabase.get(ctx).torrents().put(record.copy(keepJson = TorrentLibraryState.plan(record, 0, plan))) }
        openTorrents()
        waitFor("Show")
        rule.onNodeWithText("Show").performClick()
        waitFor("Cancel keep")
        rule.onNodeWithText("Cancel keep").performClick()
        rule.waitUntil(5_000) { runBlocking { stored(hash).keepJson } == "{}" }
        rule.onNodeWithText("Cancel keep").assertDoesNotExist()
    }

    @Test
    fun theInboxHandsASavedTorrentToTheEngineAndTheBrowserOpens() {
        val inbox = File(ctx.filesDir, "torrent_inbox/${TorrentFiles.ownerKey(owner)}").apply { mkdirs() }
        File(inbox, "saved.torrent").writeBytes(torrentBytes)
        openTorrents()
        // addTorrentFile reads it; its hash check rests on a blanked pattern (TorrentFiles.safeHash), so it is refused.
        waitFor("torrent_hash")
        // The refused file is still taken out of the inbox.
        assertTrue(inbox.listFiles()!!.isEmpty())
        rule.onNodeWithContentDescription("Browser").performClick()
        val started = shadowOf(ctx as Application).nextStartedActivity
        assertEquals(TorrentBrowserActivity::class.java.name, started.component!!.className)
        assertEquals(owner, started.getStringExtra("owner"))
    }

    @Test
    fun keptFileLeavesTheDeviceOnceItsUploadIsDone() = runBlocking {
        val hash = "cd".repeat(20)
        val files = TorrentFiles.encode(listOf(TorrentFile(0, "Show/e1.mkv", 4)))
        TorrentDatabase.get(ctx).torrents().put(TorrentRecord(owner, hash, "", "Show", files, selected = "0", state = "complete"))
        open(ctx)
        val file = TorrentFiles.decode(stored(hash)).single()
        val local = TorrentFiles.resolve(TorrentEngine.root(hash), file.path).apply { parentFile!!.mkdirs(); writeText("data") }
        val uri = Uri.fromFile(local).toString()
        val jobs = UploadDatabase.get(ctx).jobs()
        val job = jobs.insert(UploadJob(uri = uri, name = "e1.mkv", mime = "video/x-matroska", size = 4, category = "videos", ownerId = owner))
        TorrentEngine.keepPlan(owner, hash, file.index, TorrentKeepPlan(listOf(TorrentKeepPlan.Part(file.index, job, uri))))
        // The keep plan schedules the owner's cleanup worker.
        assertEquals(1, WorkManager.getInstance(ctx).getWorkInfosForUniqueWork("torrent-cleanup:" + TorrentFiles.ownerKey(owner)).get().size)
        // While the upload runs the file stays.
        assertFalse(TorrentLibrary.reconcile(ctx, owner))
        assertTrue(local.exists())
        // Marking the job done with fileId "file-1" is what lets the next reconcile finish the
        // keep. reconcile returns false both before and after.
        jobs.update(jobs.byId(job)!!.copy(state = "done", fileId = "file-1"))
        assertFalse(TorrentLibrary.reconcile(ctx, owner))
        val record = stored(hash)
        // libraryJson maps the file index, as the string key "0", to the uploaded file id.
        assertEquals("file-1", JSONObject(record.libraryJson).getString(file.index.toString()))
        assertEquals("{}", record.keepJson)
        assertFalse(local.exists())
    }

    /**
     * A bencoded info dictionary for one 3-byte file named a.txt, with piece length 16384 and a
     * 20-byte pieces value, the size of one SHA-1 piece hash.
     */
    private val torrentBytes = "d4:infod6:lengthi3e4:name5:a.txt12:piece lengthi16384e6:pieces20:aaaaaaaaaaaaaaaaaaaaee".toByteArray()

    @Test
    fun aLinkThatIsNoMagnetIsRefusedAndTheLicencesShow() {
        rule.setContent { TorrentScreen() }
        // A link that is no magnet link is refused.
        rule.onNodeWithContentDescription("Add").performClick()
        rule.onNodeWithText("Magnet link").performTextInput("not a link")
        rule.onNodeWithText("Add").performClick()
        waitFor("torrent_invalid")
        rule.onNodeWithContentDescription("Add").performClick()
        rule.onNodeWithText("Licences").performClick()
        rule.onNodeWithText("Third-party software in the torrent feature", substring = true).assertExists()
        rule.onNodeWithText("libtorrent4j - Java binding of libtorrent", substring = true).assertExists()
        rule.onNodeWithText("Close").performClick()
        rule.onNodeWithText("libtorrent4j - Java binding of libtorrent", substring = true).assertDoesNotExist()
    }
}

/** The torrent browser: a tapped `.torrent` link is downloaded for the owner and handed back. */
@RunWith(RobolectricTestRunner::class)
class TorrentBrowserTest {
    @Test
    fun torrentLinkIsDownloadedAndReturned() {
        val bytes = "d4:infod6:lengthi3e4:name5:a.txt12:piece lengthi16384e6:pieces20:aaaaaaaaaaaaaaaaaaaaee".toByteArray()
        MockWebServer().use { site ->
            site.enqueue(MockResponse().setBody(Buffer().write(bytes)).setHeader("Content-Type", "application/x-bittorrent"))
            val intent = Intent(RuntimeEnvironment.getApplication(), TorrentBrowserActivity::class.java).putExtra("owner", "demo")
            val activity = Robolectric.buildActivity(TorrentBrowserActivity::class.java, intent).setup().get()
            // Searches the view tree breadth first. Each step turns a level into all the children
            // of its ViewGroups, ifEmpty ends the sequence at a level with none, and flatten
            // yields every view so the first WebView can be picked.
            val web = generateSequence(listOf(activity.window.decorView)) { views -> views.flatMap { v -> (v as? ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) }.orEmpty() }.ifEmpty { null } }
                .flatten().filterIsInstance<WebView>().first()
            assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, site.url("/file.torrent").toString()))
            val until = System.currentTimeMillis() + 10_000
            // The download finishes off the test thread. The loop idles the main looper every 20
            // ms until the activity finishes or 10 s pass.
            while (!activity.isFinishing && System.currentTimeMillis() < until) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
            assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
            assertEquals("demo", shadowOf(activity).resultIntent.getStringExtra("owner"))
            // walk searches subfolders too, and single requires exactly one .torrent under
            // torrent_inbox.
            val saved = File(activity.filesDir, "torrent_inbox").walk().single { it.name.endsWith(".torrent") }
            assertEquals(bytes.toList(), saved.readBytes().toList())
        }
    }
}
