/*
 * Composes FilesEntry.Root against a Backend started per test and signed in as the demo account,
 * then goes through the Footage flow: open the chip, type a space name, open the space and flip
 * its link switch. The checks read backend.store: exactly one footage record, whose folderId names
 * a Drive folder called Dashcam, and linkEnabled true after the switch. shows() here calls
 * waitForIdle on each poll and can match part of a text, which the address check needs.
 */
package app.renvatia.files

import android.content.Context
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import app.renvatia.net.RenvaTiaAuth
import app.renvatia.stub.backend.Backend
import app.renvatia.ui.FeatureNav
import app.renvatia.ui.FilesEntry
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

/** Footage spaces: the Files tab's Footage chip opens a space by name and turns its upload link on. */
@RunWith(RobolectricTestRunner::class)
class FootageTest {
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
     * Letting the UI go idle before each look gives composition and pending work a chance to
     * settle; substring is passed on, so partial text matches.
     */
    private fun shows(text: String, substring: Boolean = false) = rule.waitUntil(5_000) {
        rule.waitForIdle(); rule.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun opensASpaceAndTurnsItsUploadLinkOn() {
        rule.setContent { FilesEntry.Root(object : FeatureNav {}) }
        shows("Footage")
        rule.onNodeWithText("Footage").performClick()
        shows("Space name")
        rule.onNodeWithText("Space name").performTextInput("Dashcam")
        rule.onNodeWithText("Open").performClick()
        // Only the opened space shows its link switch (off, so its label stands in for the address).
        shows("Upload link")
        // Opening the space created exactly one footage record.
        val space = backend.store.list("u-demo", "/api/footage").single().asJsonObject
        // The space's folderId points at a Drive folder.
        val folder = backend.store.get("u-demo", "/api/drive/folders", space.get("folderId").asString)
        assertEquals("Dashcam", folder.get("name").asString)
        // The link switch is the only toggleable node on screen.
        rule.onNode(isToggleable()).performClick()
        // Once switched on, a text containing /footage/ appears: the link address in place of the
        // label.
        shows("/footage/", substring = true)
        assertTrue(backend.store.list("u-demo", "/api/footage").single().asJsonObject.get("linkEnabled").asBoolean)
    }
}
