/*
 * Runs the Original download action inside RenvaTiaActivity with the app lock installed and a PIN
 * session open, and follows the whole round trip. The file sheet asks for a place with
 * ACTION_CREATE_DOCUMENT. The activity is moved to CREATED and back to RESUMED while the picker's
 * answer is delivered, and then an OriginalExportService start is recorded. The test runs that
 * service itself through Robolectric and waits on OriginalExports.status for saved or failed. The
 * bytes written to the chosen Uri must equal the blob put in the backend.
 */
package app.renvatia.files

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.compose.setContent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.lifecycle.Lifecycle
import app.renvatia.RenvaTiaActivity
import app.renvatia.net.AppPasskeys
import app.renvatia.net.DriveApi
import app.renvatia.net.RenvaTiaAuth
import app.renvatia.security.AppLockLifecycle
import app.renvatia.stub.backend.Backend
import app.renvatia.ui.AppLock
import app.renvatia.ui.FeatureNav
import app.renvatia.ui.FilesEntry
import app.renvatia.work.OriginalExportService
import app.renvatia.work.OriginalExports
import com.google.gson.JsonObject
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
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

/** Save an original under the app lock as the app runs it: the file sheet asks for a place, the picker round
 *  hands on, the export service copies the file from the relay there. */
@RunWith(RobolectricTestRunner::class)
class OriginalExportTest {
    /**
     * An activity rule, so the test can see what the activity starts for a result and can move it
     * through lifecycle states.
     */
    @get:Rule val rule = createAndroidComposeRule<RenvaTiaActivity>()
    private lateinit var backend: Backend
    private val ctx: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() = runBlocking {
        backend = Backend().start()
        RenvaTiaAuth.setOnSignedOut {}
        RenvaTiaAuth.signOut(ctx)
        RenvaTiaAuth.setApiBase(ctx, backend.url())
        assertTrue(RenvaTiaAuth.signIn(ctx, "demo", "demo-password").isSuccess)
        // The lock as NativeApplication installs it, a PIN set and the session opened with its ticket.
        AppLockLifecycle(ctx as Application).install()
        val id = RenvaTiaAuth.userId(ctx)!!
        // Sets the PIN for the signed-in user and then verifies it, so a session ticket is
        // available for open.
        AppPasskeys.create(ctx, id, "2468")
        AppPasskeys.verify(ctx, id, "2468")
        AppLock.open(AppLock.session.ticket()!!)
        assertTrue(AppLock.session.enabled && AppLock.canEnter(id))
    }

    @After
    fun stop() = backend.close()

    private fun shows(text: String) = rule.waitUntil(5_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun savesTheOriginalWhereTheUserChose() {
        // The size written for the file is this array's length.
        val bytes = "the original ticket".toByteArray()
        backend.uploads.blobs["b1"] = bytes
        val trips = runBlocking { DriveApi.createFolder(ctx, "Trips", null) }
        val file = JsonObject().apply {
            addProperty("folderId", trips.id); addProperty("name", "ticket.pdf"); addProperty("mime", "application/pdf")
            addProperty("kind", "document"); addProperty("size", bytes.size); addProperty("blob", "b1")
            addProperty("createdAt", "2026-01-01T00:00:00Z"); addProperty("updatedAt", "2026-01-01T00:00:00Z")
        }
        backend.store.create("u-demo", "/api/drive/files", file)
        // The activity's own content is replaced with the Files tab on the UI thread.
        rule.runOnUiThread { rule.activity.setContent { FilesEntry.Root(object : FeatureNav {}) } }
        shows("Trips")
        rule.onNodeWithText("Trips").performClick()
        shows("ticket.pdf")
        rule.onNodeWithText("ticket.pdf").performClick()
        shows("Original download")
        // Runs the row's click action directly, as the other tests do for sheet rows.
        rule.onNodeWithText("Original download").performSemanticsAction(SemanticsActions.OnClick)

        val picker = shadowOf(rule.activity)
        // peek only looks; the next line takes the intent off the queue.
        rule.waitUntil(5_000) { picker.peekNextStartedActivityForResult() != null }
        val asked = picker.nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, asked.action)
        // The suggested document title is the file's name.
        assertEquals("ticket.pdf", asked.getStringExtra(Intent.EXTRA_TITLE))
        val place = Uri.parse("content://stand-in.documents/document/1")
        val out = ByteArrayOutputStream()
        // Whatever the app writes to this Uri lands in out.
        shadowOf(ctx.contentResolver).registerOutputStream(place, out)
        // The picker covers the app (pause, stop); its answer comes back as the app starts and resumes.
        rule.activityRule.scenario.moveToState(Lifecycle.State.CREATED)
        // Once stopped, the user can no longer enter.
        assertTrue(!AppLock.canEnter("u-demo")) // locked while away
        // The answer is delivered while the activity is stopped, before it resumes.
        picker.receiveResult(asked, Activity.RESULT_OK, Intent().setData(place))
        rule.activityRule.scenario.moveToState(Lifecycle.State.RESUMED)

        val app = shadowOf(RuntimeEnvironment.getApplication())
        // The copy is handed on from the main looper (OriginalExports' scope), which runs only while the test idles.
        rule.waitUntil(5_000) { rule.waitForIdle(); app.peekNextStartedService() != null }
        val copy = app.nextStartedService
        assertEquals(OriginalExportService::class.java.name, copy.component?.className)
        // A started service is only recorded here, so the test builds it and runs onStartCommand
        // with start id 1.
        Robolectric.buildService(OriginalExportService::class.java, copy).create().startCommand(0, 1)
        // Waits for either end phase, so a failed copy shows up as a failed assertion rather than
        // a timeout.
        rule.waitUntil(10_000) { OriginalExports.status.value?.phase in listOf("saved", "failed") }
        assertEquals("saved", OriginalExports.status.value?.phase)
        assertArrayEquals(bytes, out.toByteArray())
    }
}
