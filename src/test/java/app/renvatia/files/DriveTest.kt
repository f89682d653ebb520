/*
 * Calls DriveApi against a Backend started for each test, signed in as the demo account, and reads
 * results both through DriveApi and straight from backend.store. Files are written into the store
 * with stored() instead of being uploaded, so the tests cover only listing and actions. Folders
 * come from DriveApi.createFolder, and the root id comes from a plain list call. The tests cover
 * folder listings with breadcrumbs, child counts, scopes, search and usage; renaming, starring,
 * tagging and moving; trash, restore and purge; and share links, including a refused one.
 */
package app.renvatia.files

import android.content.Context
import app.renvatia.net.ApiClient
import app.renvatia.net.DriveApi
import app.renvatia.net.RenvaTiaAuth
import app.renvatia.stub.backend.Backend
import com.google.gson.JsonObject
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The Drive as the Files tab uses it, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class DriveTest {
    /**
     * A new backend each test; stop() closes it.
     */
    private lateinit var backend: Backend
    /**
     * A getter, so each use reads the current application.
     */
    private val ctx: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() = runBlocking {
        backend = Backend().start()
        // An empty sign-out callback is set before signOut, so whatever signOut notifies does
        // nothing in the test.
        RenvaTiaAuth.setOnSignedOut {}
        // Clears any session left from earlier before the base address is pointed at this test's
        // backend.
        RenvaTiaAuth.signOut(ctx)
        RenvaTiaAuth.setApiBase(ctx, backend.url())
        // signIn returns a Result, so the test stops here if it failed.
        assertTrue(RenvaTiaAuth.signIn(ctx, "demo", "demo-password").isSuccess)
    }

    @After
    fun stop() = backend.close()

    /** A file as an earlier upload left it in the account's Drive. */
    private fun stored(name: String, folderId: String, mime: String = "text/plain"): String {
        // kind follows the mime: image/jpeg gives image and text/plain gives document, which the
        // images scope depends on; every file has size 5.
        val f = JsonObject()
        f.addProperty("folderId", folderId); f.addProperty("name", name); f.addProperty("mime", mime)
        f.addProperty("kind", if (mime.startsWith("image/")) "image" else "document"); f.addProperty("size", 5)
        f.addProperty("visibility", "private"); f.addProperty("starred", false)
        f.addProperty("createdAt", "2026-01-01T00:00:00Z"); f.addProperty("updatedAt", "2026-01-01T00:00:00Z")
        // The row is stored under the account key u-demo, and the id the store assigned is
        // returned for later DriveApi calls.
        return backend.store.create("u-demo", "/api/drive/files", f).get("id").asString
    }

    @Test
    fun browsesFoldersWithBreadcrumbsCountsScopesAndSearch() = runBlocking {
        // Listing with no folder gives the root folder's id.
        val root = DriveApi.list(ctx).rootFolderId
        // A null parent puts Trips at the root, as the breadcrumbs below confirm.
        val trips = DriveApi.createFolder(ctx, "Trips", null)
        val asia = DriveApi.createFolder(ctx, "Asia", trips.id)
        stored("ticket.pdf", trips.id)
        stored("beach.jpg", asia.id, "image/jpeg")

        val top = DriveApi.list(ctx, root)
        assertEquals(listOf("Trips"), top.folders.map { it.name })
        // The counts are of direct children: Trips holds ticket.pdf and the Asia folder, and
        // beach.jpg inside Asia is not counted.
        assertEquals(1, top.folders.single().files)
        assertEquals(1, top.folders.single().folders)
        val inAsia = DriveApi.list(ctx, asia.id)
        // Breadcrumbs run from the root, named My files, down to the current folder.
        assertEquals(listOf("My files", "Trips", "Asia"), inAsia.breadcrumbs.map { it.name })
        assertEquals(trips.id, inAsia.current!!.parentId)
        assertEquals(listOf("beach.jpg"), inAsia.files.map { it.name })
        // The images scope spans the whole Drive and keeps only kind image, so the PDF in Trips is
        // left out.
        assertEquals(listOf("beach.jpg"), DriveApi.list(ctx, scope = "images").files.map { it.name })
        // The lower-case query asi matches the folder Asia.
        assertEquals(listOf("Asia"), DriveApi.list(ctx, q = "asi").folders.map { it.name })
        // Two files of size 5 each: 10 bytes used.
        assertEquals(10L, inAsia.usage.used)
    }

    @Test
    fun fileAndFolderActionsMoveStarTrashRestoreAndPurge() = runBlocking {
        val root = DriveApi.list(ctx).rootFolderId
        val docs = DriveApi.createFolder(ctx, "Docs", root)
        val a = stored("a.txt", root)
        val b = stored("b.txt", root)

        DriveApi.renameFile(ctx, a, "notes.txt")
        DriveApi.star(ctx, listOf(a))
        DriveApi.setVisibility(ctx, a, "public")
        DriveApi.setTags(ctx, a, listOf("work", "2026"))
        // Only file a is moved into Docs; the empty list moves nothing else.
        DriveApi.move(ctx, docs.id, listOf(a), emptyList())
        // single() also shows that b did not move with a.
        val moved = DriveApi.list(ctx, docs.id).files.single()
        assertEquals("notes.txt", moved.name)
        assertTrue(moved.starred)
        assertEquals("public", moved.visibility)
        assertEquals(listOf("work", "2026"), moved.tags)
        assertEquals(listOf("notes.txt"), DriveApi.list(ctx, scope = "starred").files.map { it.name })

        DriveApi.trash(ctx, listOf(b))
        // Docs now holds a, so a goes to the trash with its folder.
        DriveApi.trashFolder(ctx, docs.id)
        // Root shows no files: b is trashed and a sits in the trashed Docs.
        assertEquals(emptyList<String>(), DriveApi.list(ctx, root).files.map { it.name })
        val bin = DriveApi.list(ctx, trash = true)
        // The bin lists b and the Docs folder, but not a, which went there only inside Docs.
        assertEquals(listOf("b.txt"), bin.files.map { it.name })
        assertEquals(listOf("Docs"), bin.folders.map { it.name })

        DriveApi.restore(ctx, listOf(b))
        assertEquals(listOf("b.txt"), DriveApi.list(ctx, root).files.map { it.name })
        // Purging the folder takes the file inside it too.
        DriveApi.purgeFolder(ctx, docs.id)
        DriveApi.deleteForever(ctx, listOf(b))
        val after = DriveApi.list(ctx, trash = true)
        assertTrue(after.files.isEmpty() && after.folders.isEmpty())
        // The store is empty, so a and b are gone from the backend, not just hidden from listings.
        assertEquals(0, backend.store.list("u-demo", "/api/drive/files").size())
    }

    @Test
    fun shareLinkAndViewAddressOfAFile() = runBlocking {
        val id = stored("plan.pdf", DriveApi.list(ctx).rootFolderId)
        // Asks for a 30-day link to the file, with download not allowed.
        val url = DriveApi.shareLink(ctx, "file", id, 30, false)
        val share = backend.store.list("u-demo", "/api/shares")[0].asJsonObject
        // The link is the backend address plus /share/ and the stored share's id.
        assertEquals(backend.url() + "/share/" + share.get("id").asString, url)
        assertEquals(30, share.get("expiresInDays").asInt)
        assertEquals(false, share.get("allowDownload").asBoolean)
        assertTrue(DriveApi.viewUrl(ctx, id).endsWith("/media/$id/orig"))
        // A link to something that is not there is refused, and no share is kept.
        try {
            DriveApi.shareLink(ctx, "file", "nope", 7, true)
            fail("a missing file gets no link")
        } catch (e: ApiClient.ApiException) {
            // The refusal comes back as an ApiException carrying the HTTP status 404.
            assertEquals(404, e.status)
        }
        // Still the one share from before, so the refused request stored nothing.
        assertEquals(1, backend.store.list("u-demo", "/api/shares").size())
    }
}
