/*
 * Sends a shared-text intent through ShareIn and the ShareInHost sheet, then checks the backend's
 * day note for today. ShareIn.read accepts only the plain-text send intent here and holds it as
 * pending. The host shows the note action, and tapping it saves the text and clears pending.
 * start() points auth at a fresh backend and signs in as demo.
 */
package app.renvatia.widget

import android.content.Context
import android.content.Intent
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.renvatia.net.RenvaTiaAuth
import app.renvatia.stub.backend.Backend
import app.renvatia.ui.ShareIn
import app.renvatia.ui.ShareInHost
import java.time.LocalDate
import java.time.ZoneId
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Text shared from another app goes through the share-in sheet into today's day note. */
@RunWith(RobolectricTestRunner::class)
class ShareInTest {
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

    @Test
    fun sharedTextIsAddedToTodaysNote() {
        // An ACTION_VIEW intent is refused even though it carries EXTRA_TEXT, and it leaves
        // nothing pending for the sheet.
        assertFalse(ShareIn.read(Intent(Intent.ACTION_VIEW).putExtra(Intent.EXTRA_TEXT, "not a share")))
        // The text is padded with spaces; the stored note must be "a link" trimmed.
        assertTrue(ShareIn.read(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, " a link ")))
        rule.setContent { ShareInHost() }
        val note = ctx.getString(app.renvatia.core.design.R.string.mobile_shareInNote)
        rule.waitUntil(5_000) { rule.onAllNodesWithText(note).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(note).performClick()
        // pending going back to null marks the save as finished before the store is read.
        rule.waitUntil(5_000) { ShareIn.pending.value == null }
        // The day key is taken in the account's time zone rather than the device's, so it names
        // the same day as the saved note.
        val day = LocalDate.now(ZoneId.of(RenvaTiaAuth.timeZoneId(ctx))).toString()
        assertEquals("a link", backend.store.get("u-demo", "/api/day-notes", day)["content"].asString)
    }
}
