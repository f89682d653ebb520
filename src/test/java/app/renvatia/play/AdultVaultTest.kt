/*
 * Exercises the vault through PlayEntry.Root against the backend: start signs in, binds the player
 * service, seeds one image file f1 titled Beach and one folder d1 named Trips for u-demo, and
 * unlocks the zone with PIN 1234. Actions go through the tiles' More menu or dialogs, and results
 * are read straight from the backend's store; those changes land after the UI's calls, so each
 * check waits instead of asserting at once. The last test calls the API without going through the
 * zone's UI.
 */
package app.renvatia.play

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.media3.session.MediaSessionService
import app.renvatia.net.AdultApi
import app.renvatia.net.ApiClient
import app.renvatia.net.RenvaTiaAuth
import app.renvatia.player.PlayerService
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The vault inside the adult zone: a file is trashed, restored and moved to a folder, which is removed; an image opens in the viewer, a video in the player; the access log lists the unlock; a file granted to a friend is listed and revoked; no call passes without the session. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class AdultVaultTest {
    @get:Rule val rule = createComposeRule()
    private lateinit var backend: Backend
    private val ctx: Context get() = RuntimeEnvironment.getApplication()
    private val player = Robolectric.buildService(PlayerService::class.java)

    @Before
    fun start() = runBlocking {
        backend = Backend().start()
        RenvaTiaAuth.setOnSignedOut {}
        RenvaTiaAuth.signOut(ctx)
        RenvaTiaAuth.setApiBase(ctx, backend.url())
        assertTrue(RenvaTiaAuth.signIn(ctx, "demo", "demo-password").isSuccess)
        shadowOf(ctx as Application).setComponentNameAndServiceForBindService(
            ComponentName(ctx, PlayerService::class.java), player.create().get().onBind(Intent(MediaSessionService.SERVICE_INTERFACE)))
        // Seeded straight into the backend's store before the UI starts, so the first vault load
        // already lists it.
        backend.store.create("u-demo", "/api/play/xxx/files", JsonObject().apply {
            addProperty("id", "f1"); addProperty("title", "Beach"); addProperty("kind", "image"); addProperty("size", 2048)
        })
        backend.store.create("u-demo", "/api/play/xxx/folders", JsonObject().apply { addProperty("id", "d1"); addProperty("name", "Trips") })
        // Opens the zone's session; the tests then start with the vault showing rather than the
        // PIN door.
        AdultApi.unlock(ctx, "1234", "1234")
    }

    @After
    fun stop() { AdultApi.lock(); player.destroy(); backend.close() }

    /**
     * The stored f1 record as the backend holds it now, read anew on each call.
     */
    private fun file() = backend.store.get("u-demo", "/api/play/xxx/files", "f1")
    /**
     * Null both when the field is missing and when it holds JSON null, so a cleared trashedAt or
     * folderId reads as null either way.
     */
    private fun field(name: String) = file().get(name)?.takeUnless { it.isJsonNull }?.asString
    private fun choose(action: String) {
        // Pressed by their click actions: the menu may open below what the screen shows.
        rule.onNodeWithContentDescription("More").performSemanticsAction(SemanticsActions.OnClick)
        // The menu opens after the click is processed, so the item is waited for before it is
        // pressed.
        rule.waitUntil(5_000) { rule.onAllNodesWithText(action).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(action).performSemanticsAction(SemanticsActions.OnClick)
    }

    @Test
    fun aFileIsTrashedRestoredAndMovedToAFolder() {
        rule.setContent { PlayEntry.Root(object : FeatureNav {}) }
        rule.onNodeWithText("Xxx").performClick()
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Beach").fetchSemanticsNodes().isNotEmpty() }
        choose("Trash action")
        // Trashing stamps trashedAt on the stored file; Restore below clears it again.
        rule.waitUntil(5_000) { field("trashedAt") != null }
        choose("Restore")
        rule.waitUntil(5_000) { field("trashedAt") == null }
        choose("Adult move")
        // The move dialog lists the folders by name; picking Trips sets folderId to d1.
        rule.onNodeWithText("Trips").performClick()
        rule.waitUntil(5_000) { field("folderId") == "d1" }
        // Removing the folder puts its file back at the root.
        rule.onNodeWithContentDescription("Manage folders").performClick()
        rule.onNodeWithContentDescription("Adult remove").performClick()
        rule.waitUntil(5_000) { field("folderId") == null }
    }

    @Test
    fun anImageOpensInTheViewerAndTheAccessLogListsTheUnlock() {
        rule.setContent { PlayEntry.Root(object : FeatureNav {}) }
        rule.onNodeWithText("Xxx").performClick()
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Beach").fetchSemanticsNodes().isNotEmpty() }
        // The tile's picture (beside its title and More button) opens the viewer on the image.
        rule.onNode(hasClickAction() and hasAnySibling(hasText("Beach")) and !hasContentDescription("More")).performClick()
        // The viewer shows the image under the file's title as its content description.
        rule.waitUntil(5_000) { rule.onAllNodesWithContentDescription("Beach").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithContentDescription("Access log").performClick()
        // The access log is fetched after opening, so the UI is idled inside the wait until the
        // unlock done in start shows as an entry.
        rule.waitUntil(5_000) { rule.waitForIdle(); rule.onAllNodesWithText("unlock").fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun aFileGrantedToAFriendIsListedAndRevoked() {
        // A second account, so the handle ann can be found when sharing.
        backend.accounts.add(JsonObject().apply { addProperty("handle", "ann"); addProperty("email", "ann@example.com") })
        rule.setContent { PlayEntry.Root(object : FeatureNav {}) }
        rule.onNodeWithText("Xxx").performClick()
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Beach").fetchSemanticsNodes().isNotEmpty() }
        choose("Share with")
        // The handle field is found by its placeholder text.
        rule.onNodeWithText("Handle, e.g. ana").performTextInput("ann")
        rule.onNodeWithText("Send").performClick()
        // A sent grant is listed by the file's title and the friend's handle.
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Beach · @ann").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Revoke").performClick()
        // Two nodes read Revoke: the list's button and the confirming dialog's; the clickable one
        // inside the dialog confirms.
        rule.onNode(hasText("Revoke") and hasClickAction() and hasAnyAncestor(isDialog())).performClick()
        // The owner "*" lists grants across all users; the single grant must be marked revoked,
        // not removed.
        rule.waitUntil(5_000) { backend.store.list("*", "/api/play/xxx/grants").single().asJsonObject.get("status").asString == "revoked" }
        // Once revoked, the grant leaves the list.
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Beach · @ann").fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun aVideoOpensInThePlayerAndClosesBackToTheVault() {
        // The seeded image is replaced by a video, so the only tile is Clip.
        backend.store.remove("u-demo", "/api/play/xxx/files", "f1")
        backend.store.create("u-demo", "/api/play/xxx/files", JsonObject().apply {
            addProperty("id", "v1"); addProperty("title", "Clip"); addProperty("kind", "video"); addProperty("size", 4096)
        })
        rule.setContent { PlayEntry.Root(object : FeatureNav {}) }
        rule.onNodeWithText("Xxx").performClick()
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Clip").fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(hasClickAction() and hasAnySibling(hasText("Clip")) and !hasContentDescription("More")).performClick()
        // The player's Options button shows once the video has opened.
        rule.waitUntil(5_000) { rule.onAllNodesWithContentDescription("Options").fetchSemanticsNodes().isNotEmpty() }
        // The player's close is the last button in its row (after Options).
        rule.onAllNodes(hasClickAction() and hasAnySibling(hasContentDescription("Options")) and !hasContentDescription("Options")).onLast().performClick()
        // Closing returns to the vault, whose Manage folders button shows again.
        rule.waitUntil(5_000) { rule.onAllNodesWithContentDescription("Manage folders").fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun aVaultCallWithoutTheSessionIsRefused() = runBlocking {
        // A plain ApiClient call, not made through AdultApi, is refused even though start unlocked
        // the zone.
        val refused = runCatching { ApiClient.call(ctx, "GET", "/api/play/xxx/vault", null).json() }.exceptionOrNull()
        // If the call succeeded, refused is null and the cast throws, which also fails the test.
        assertEquals("adult_locked", (refused as ApiClient.ApiException).code)
    }
}
