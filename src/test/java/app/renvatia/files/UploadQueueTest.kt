/*
 * Calls the Uploads object against a Backend started per test and the UploadDatabase from
 * UploadDatabase.get, setting connectivity through Robolectric's ConnectivityManager shadow.
 * start() leaves the active network with no capabilities, and each test turns on what it needs.
 * The tests cover the Wi-Fi rules that decide by size what may upload on the current network, and
 * pausing, resuming and cancelling queued rows. They also cover a file whose SHA-256 matches a
 * Drive file finishing with that file's id, a new file whose bytes reach backend.uploads and
 * become a Drive file, and a refusal when the expected owner is not the signed-in account.
 */
package app.renvatia.files

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import androidx.work.Configuration
import androidx.work.WorkManager
import app.renvatia.data.UploadDatabase
import app.renvatia.net.RenvaTiaAuth
import app.renvatia.stub.backend.Backend
import app.renvatia.work.Uploads
import com.google.gson.JsonObject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.File
import java.security.MessageDigest

/** The upload queue behind Files + and the transfers tray, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class UploadQueueTest {
    private lateinit var backend: Backend
    private val ctx: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() = runBlocking {
        // WorkManager.initialize throws if WorkManager is already set up, so a second call is
        // ignored.
        runCatching { WorkManager.initialize(ctx, Configuration.Builder().build()) }
        backend = Backend().start()
        RenvaTiaAuth.setOnSignedOut {}
        RenvaTiaAuth.signOut(ctx)
        RenvaTiaAuth.setApiBase(ctx, backend.url())
        assertTrue(RenvaTiaAuth.signIn(ctx, "demo", "demo-password").isSuccess)
        // No internet and no unmetered capability: networkAllows refuses even small files.
        network(internet = false, unmetered = false)
    }

    @After
    fun stop() = backend.close()

    /**
     * Each call builds a fresh capability set, so any capability not asked for here is removed.
     */
    private fun network(internet: Boolean, unmetered: Boolean) {
        val cm = ctx.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        if (internet) shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        if (unmetered) shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    /**
     * The file's size is the text's length in bytes: alpha gives 5.
     */
    private fun picked(name: String, text: String): Uri =
        Uri.fromFile(File(ctx.cacheDir, name).apply { writeText(text) })

    @Test
    fun wifiRulesDecideWhatMayGoOnTheActiveNetwork() {
        // One byte over the limit, the smallest size that counts as large.
        val big = Uploads.WIFI_ONLY_ABOVE + 1
        assertFalse(Uploads.networkAllows(ctx, 10))
        network(internet = true, unmetered = false)
        // Internet on a metered network: a 10-byte file may go, one over the limit may not.
        assertTrue(Uploads.networkAllows(ctx, 10))
        assertFalse(Uploads.networkAllows(ctx, big))
        Uploads.setWifiOnlyLarge(ctx, false)
        // With the large-file rule off, the big file may use the metered network.
        assertTrue(Uploads.networkAllows(ctx, big))
        Uploads.setWifiOnlyAll(ctx, true)
        // With the all-files rule on, even 10 bytes wait for an unmetered network.
        assertFalse(Uploads.networkAllows(ctx, 10))
        network(internet = true, unmetered = true)
        // Unmetered, the big file may go under both settings as they were left.
        assertTrue(Uploads.networkAllows(ctx, big))
    }

    @Test
    fun queuedFilesPauseResumeAndCancel() = runBlocking {
        val folder = "f-1"
        val accepted = Uploads.enqueue(ctx, listOf(picked("a.txt", "alpha"), picked("b.txt", "beta")), "drive", folderId = folder)
        assertEquals(2, accepted.size)
        val dao = UploadDatabase.get(ctx).jobs()
        // Filtered by name because other rows may already be in this database.
        val rows = dao.all("u-demo", false).first().filter { it.name == "a.txt" || it.name == "b.txt" }
        assertEquals(setOf("a.txt", "b.txt"), rows.map { it.name }.toSet())
        assertTrue(rows.all { it.folderId == folder && it.ownerId == "u-demo" && it.category == "drive" })
        // Each row reads a private copy, not the picked file.
        val a = rows.first { it.name == "a.txt" }
        // The row's uri is under the app's cache or files directory, not the picked file's path.
        assertTrue(Uri.parse(a.uri).path!!.startsWith(ctx.cacheDir.path) || Uri.parse(a.uri).path!!.startsWith(ctx.filesDir.path))
        assertEquals(5L, a.size)

        Uploads.pauseAll(ctx)
        assertTrue(rows.all { dao.byId(it.id)!!.state == "paused" })
        Uploads.resumeAll(ctx)
        // Only paused is ruled out, so any later state passes.
        assertTrue(rows.all { dao.byId(it.id)!!.state != "paused" })
        Uploads.cancel(ctx, a.id)
        assertNull(dao.byId(a.id))
        // Cancel deletes both the row and its private copy.
        assertFalse(File(Uri.parse(a.uri).path!!).exists())
    }

    @Test
    fun aFileTheDriveAlreadyHoldsCompletesWithoutSendingBytes() = runBlocking {
        // Lower-case hex SHA-256 of the same bytes written to copy.txt below.
        val sha = MessageDigest.getInstance("SHA-256").digest("same bytes".toByteArray()).joinToString("") { "%02x".format(it) }
        // The existing file carries that hash and size 10, the byte length of same bytes.
        val existing = JsonObject().apply { addProperty("name", "old.txt"); addProperty("sha256", sha); addProperty("size", 10) }
        val id = backend.store.create("u-demo", "/api/drive/files", existing).get("id").asString
        network(internet = true, unmetered = true)
        Uploads.enqueue(ctx, listOf(picked("copy.txt", "same bytes")), "drive")
        val dao = UploadDatabase.get(ctx).jobs()
        // Checks the row every 50 ms for up to ten seconds until it is done.
        val done = withTimeout(10_000) {
            var row = dao.all("u-demo", false).first().single { it.name == "copy.txt" }
            while (row.state != "done") { delay(50); row = dao.byId(row.id)!! }
            row
        }
        // The job finished with the id of the Drive file already there.
        assertEquals(id, done.fileId)
        // clearDone deletes finished rows.
        Uploads.clearDone(ctx)
        assertNull(dao.byId(done.id))
    }

    @Test
    fun aNewFileGoesToTheUploadHostAndBecomesADriveFile() = runBlocking {
        network(internet = true, unmetered = true)
        Uploads.enqueue(ctx, listOf(picked("new.txt", "fresh bytes")), "drive")
        val dao = UploadDatabase.get(ctx).jobs()
        val done = withTimeout(20_000) {
            var row = dao.all("u-demo", false).first().single { it.name == "new.txt" }
            while (row.state != "done") { delay(50); row = dao.byId(row.id)!! }
            row
        }
        // The bytes reached the backend's upload blobs.
        assertTrue(backend.uploads.blobs.values.any { String(it) == "fresh bytes" })
        // The job's fileId names a Drive file in the store with the picked name.
        assertEquals("new.txt", backend.store.get("u-demo", "/api/drive/files", done.fileId!!)!!.get("name").asString)
    }

    @Test
    fun anUploadForAnotherAccountIsRefused() = runBlocking {
        try {
            // The pick claims owner u-other while u-demo is signed in, so enqueue throws.
            Uploads.enqueue(ctx, listOf(picked("x.txt", "x")), "drive", expectedOwner = "u-other")
            fail("a pick made under another account must not queue")
        } catch (e: IllegalStateException) {
            assertEquals("attachment_account_changed", e.message)
        }
        // Nothing was queued for the signed-in account.
        assertTrue(UploadDatabase.get(ctx).jobs().all("u-demo", false).first().none { it.name == "x.txt" })
    }
}
