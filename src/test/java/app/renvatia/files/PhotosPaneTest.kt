/*
 * Composes FilesEntry.Root against a Backend started per test and signed in as the demo account,
 * with image rows written into backend.store, then opens the Photos pane. One test expects the
 * photo under its month heading, then creates an album from the Albums pane, opens it and makes it
 * public, polling the store until an album reads public. The other long-presses the first photo,
 * removes it from the store, taps Trash and expects Not found on screen.
 */
package app.renvatia.files

import android.content.Context
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.performTextInput
import app.renvatia.net.RenvaTiaAuth
import app.renvatia.stub.backend.Backend
import app.renvatia.ui.FeatureNav
import app.renvatia.ui.FilesEntry
import com.google.gson.JsonObject
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The Files tab's Photos and Albums panes: the timeline by month, a new album, its visibility. */
@RunWith(RobolectricTestRunner::class)
class PhotosPaneTest {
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

    private fun shows(text: String) = rule.waitUntil(5_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun showsPhotosByMonthAndMakesAnAlbumPublic() {
        // The photo has no folderId, yet the Photos pane still lists it.
        val photo = JsonObject().apply {
            addProperty("name", "beach.jpg"); addProperty("kind", "image"); addProperty("size", 4096)
            // takenAt and createdAt fall in the same month, so the heading checked below would
            // show either way.
            addProperty("takenAt", "2026-01-05T10:00:00Z"); addProperty("createdAt", "2026-01-06T00:00:00Z")
        }
        backend.store.create("u-demo", "/api/drive/files", photo)
        rule.setContent { FilesEntry.Root(object : FeatureNav {}) }

        shows("Photos")
        rule.onNodeWithText("Photos").performClick()
        shows("January 2026")

        rule.onNodeWithText("Albums").performClick()
        shows("Album new")
        rule.onNodeWithText("Album new").performClick()
        // The album dialog's name field is the only editable node on screen.
        rule.onNode(hasSetTextAction()).performTextInput("Trip")
        rule.onNodeWithText("Create").performClick()
        shows("Trip")
        rule.onNodeWithText("Trip").performClick()
        shows("Public")
        rule.onNodeWithText("Public").performClick()
        // Polls the store until an album's visibility reads public.
        rule.waitUntil(5_000) {
            backend.store.list("u-demo", "/api/albums").any { it.asJsonObject.get("visibility").asString == "public" }
        }
    }

    @Test
    fun trashingAPhotoRemovedElsewhereShowsTheFailure() {
        val id = backend.store.create("u-demo", "/api/drive/files", JsonObject().apply {
            addProperty("name", "picnic.jpg"); addProperty("kind", "image"); addProperty("size", 2048)
            addProperty("takenAt", "2026-02-03T10:00:00Z"); addProperty("createdAt", "2026-02-03T12:00:00Z")
        }).get("id").asString
        rule.setContent { FilesEntry.Root(object : FeatureNav {}) }

        shows("Photos")
        rule.onNodeWithText("Photos").performClick()
        shows("February 2026")
        // The first node with a long-click action is taken to be the photo's tile.
        rule.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsActions.OnLongClick)).onFirst().performTouchInput { longClick() }
        shows("Trash")
        // Another device has deleted the photo for good in the meantime.
        backend.store.remove("u-demo", "/api/drive/files", id)
        rule.onNodeWithText("Trash").performClick()
        shows("Not found")
    }
}
