/*
 * Renders FilesEntry.Root with a Compose test rule against a Backend started per test and signed
 * in as the demo account. It drives the screen by text, content description, taps and long
 * presses, then checks both what is shown and what backend.store holds. Files, and the blob bytes
 * in backend.uploads, are written before setContent, so the first load already sees them. shows()
 * polls up to five seconds because the screen loads asynchronously. The files preferences are
 * written before composing to choose the list view, and read back after sorting to check that the
 * chosen sort is kept.
 */
package app.renvatia.files

import android.app.DownloadManager
import android.content.Context
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import app.renvatia.net.DriveApi
import app.renvatia.net.RenvaTiaAuth
import app.renvatia.stub.backend.Backend
import app.renvatia.ui.FeatureNav
import app.renvatia.ui.FilesEntry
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
import org.robolectric.Shadows.shadowOf

/** The Files tab as the shell shows it (FilesEntry.Root): browse into a folder, act on a file, download it, with its size;
 *  sort the list from the top bar and rename a folder from the sheet its long press opens. */
@RunWith(RobolectricTestRunner::class)
class FilesTabTest {
    /**
     * A plain compose rule: the content is set in each test with setContent.
     */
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
    }

    @After
    fun stop() = backend.close()

    /**
     * Passes as soon as any node has exactly this text; otherwise it fails by timing out after
     * 5000 ms.
     */
    private fun shows(text: String) = rule.waitUntil(5_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun opensAFolderDownloadsAndStarsAFileFromItsSheet() {
        // runBlocking because these Compose tests are not suspend functions.
        val trips = runBlocking { DriveApi.createFolder(ctx, "Trips", null) }
        val file = JsonObject().apply {
            addProperty("folderId", trips.id); addProperty("name", "ticket.pdf"); addProperty("kind", "document")
            // The blob id ties this file to the bytes put in backend.uploads two lines below.
            addProperty("size", 2048); addProperty("visibility", "private"); addProperty("starred", false); addProperty("blob", "up-1")
            addProperty("createdAt", "2026-01-01T00:00:00Z"); addProperty("updatedAt", "2026-01-01T00:00:00Z")
        }
        val id = backend.store.create("u-demo", "/api/drive/files", file).get("id").asString
        // 2048 bytes, so the row shows 2 KB (2048 / 1024).
        backend.uploads.blobs["up-1"] = ByteArray(2048) { it.toByte() }
        // An anonymous FeatureNav with no overrides.
        rule.setContent { FilesEntry.Root(object : FeatureNav {}) }

        shows("Trips")
        rule.onNodeWithText("Trips").performClick()
        shows("ticket.pdf")
        shows("2 KB")
        rule.onNodeWithText("ticket.pdf").performClick()
        shows("Download")
        // Download hands the file's view address to the system's download manager.
        val downloads = shadowOf(ctx.getSystemService(DownloadManager::class.java))
        rule.onNodeWithText("Download").performSemanticsAction(SemanticsActions.OnClick)
        rule.waitUntil(5_000) { downloads.requestCount == 1 }
        // Requests are looked up by ids 0 and 1; single() demands exactly one.
        val request = (0L..1L).mapNotNull { downloads.getRequest(it) }.single()
        assertTrue(shadowOf(request).uri.toString().endsWith("/media/$id/orig"))

        shows("Star")
        // The row may sit below the sheet's fold: its click action is run as a tap would.
        rule.onNodeWithText("Star").performSemanticsAction(SemanticsActions.OnClick)
        // Waits until the backend row is starred, which the tap triggers asynchronously.
        rule.waitUntil(5_000) { backend.store.get("u-demo", "/api/drive/files", id).get("starred").asBoolean }

        // Search lists what matches across the Drive.
        rule.onNodeWithText("Search").performTextInput("tick")
        shows("ticket.pdf")
        // The star set earlier is still on after the search.
        assertEquals(true, backend.store.get("u-demo", "/api/drive/files", id).get("starred").asBoolean)
    }

    @Test
    fun theSortChosenInTheTopBarReordersTheListAndIsKept() {
        val root = runBlocking { DriveApi.list(ctx).rootFolderId }
        // b.txt is created first and dated a day later than a.txt, so newest-first and by-name
        // orders disagree.
        for ((name, at) in listOf("b.txt" to "2026-01-02", "a.txt" to "2026-01-01")) backend.store.create("u-demo", "/api/drive/files", JsonObject().apply {
            addProperty("folderId", root); addProperty("name", name); addProperty("kind", "document"); addProperty("size", 5)
            addProperty("visibility", "private"); addProperty("createdAt", "${at}T00:00:00Z"); addProperty("updatedAt", "${at}T00:00:00Z")
        })
        // The list view (chosen earlier) keeps both rows on screen.
        ctx.getSharedPreferences("files", Context.MODE_PRIVATE).edit().putBoolean("grid", false).commit()
        rule.setContent { FilesEntry.Root(object : FeatureNav {}) }
        shows("a.txt")
        // The vertical position of the row's text in the root, so a smaller value is higher on
        // screen.
        fun top(name: String) = rule.onNodeWithText(name).fetchSemanticsNode().positionInRoot.y
        // Newest first, until the user sorts by name.
        assertTrue(top("b.txt") < top("a.txt"))
        rule.onNodeWithContentDescription("Sort").performClick()
        rule.onNodeWithText("Sort name").performClick()
        // Sorting by name puts a.txt above b.txt; the wait covers the reorder.
        rule.waitUntil(5_000) { top("a.txt") < top("b.txt") }
        // The sort choice is saved under the key sort.
        assertEquals("name", ctx.getSharedPreferences("files", Context.MODE_PRIVATE).getString("sort", null))
    }

    @Test
    fun aLongPressOnAFolderOpensItsSheetWhichRenamesIt() {
        val trips = runBlocking { DriveApi.createFolder(ctx, "Trips", null) }
        rule.setContent { FilesEntry.Root(object : FeatureNav {}) }
        shows("Trips")
        rule.onNodeWithText("Trips").performTouchInput { longClick() }
        shows("Rename")
        rule.onNodeWithText("Rename").performClick()
        // Matches the editable field still holding Trips, not the folder row behind the dialog.
        rule.onNode(hasSetTextAction() and hasText("Trips")).performTextReplacement("Travel")
        rule.onNodeWithText("OK").performClick()
        shows("Travel")
        // The rename reached the backend's folder record, not just the screen.
        assertEquals("Travel", backend.store.get("u-demo", "/api/drive/folders", trips.id).get("name").asString)
    }

    @Test
    fun trashingAFileRemovedElsewhereShowsTheFailure() {
        val root = runBlocking { DriveApi.list(ctx).rootFolderId }
        val id = backend.store.create("u-demo", "/api/drive/files", JsonObject().apply {
            addProperty("folderId", root); addProperty("name", "water-bill.pdf"); addProperty("kind", "document"); addProperty("size", 5)
            addProperty("visibility", "private"); addProperty("createdAt", "2026-01-01T00:00:00Z"); addProperty("updatedAt", "2026-01-01T00:00:00Z")
        }).get("id").asString
        // The same list-view preference as the sort test.
        ctx.getSharedPreferences("files", Context.MODE_PRIVATE).edit().putBoolean("grid", false).commit()
        rule.setContent { FilesEntry.Root(object : FeatureNav {}) }
        shows("water-bill.pdf")
        rule.onNodeWithText("water-bill.pdf").performTouchInput { longClick() }
        shows("Trash")
        // Another device has deleted the file for good in the meantime.
        backend.store.remove("u-demo", "/api/drive/files", id)
        rule.onNodeWithText("Trash").performClick()
        // The failed trash call is shown on screen as Not found.
        shows("Not found")
    }
}
