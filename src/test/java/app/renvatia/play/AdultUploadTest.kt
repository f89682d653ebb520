/*
 * Runs the whole activity rather than a bare compose host, since the picker is started through the
 * activity for a result that Robolectric's activity shadow records and answers. Setup starts
 * WorkManager, the backend and the player binding, signs in, maps jpg to image/jpeg and unlocks
 * the zone; the test then watches the upload queue's Room table and the backend's vault and Drive
 * lists until the picked photo lands in the vault only.
 */
package app.renvatia.play

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.media3.session.MediaSessionService
import androidx.work.Configuration
import androidx.work.WorkManager
import app.renvatia.RenvaTiaActivity
import app.renvatia.data.UploadDatabase
import app.renvatia.net.AdultApi
import app.renvatia.net.RenvaTiaAuth
import app.renvatia.player.PlayerService
import app.renvatia.stub.backend.Backend
import app.renvatia.ui.AppLock
import app.renvatia.ui.FeatureNav
import app.renvatia.ui.PlayEntry
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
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
import org.robolectric.shadows.ShadowNetworkCapabilities

/** A vault upload: the zone's upload button opens the system picker, the picked photo is queued, uploads and shows in the vault. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class AdultUploadTest {
    /**
     * An activity rule, so shadowOf(rule.activity) can see the picker intent it starts.
     */
    @get:Rule val rule = createAndroidComposeRule<RenvaTiaActivity>()
    private lateinit var backend: Backend
    private val ctx: Context get() = RuntimeEnvironment.getApplication()
    private val player = Robolectric.buildService(PlayerService::class.java)

    @Before
    fun start() = runBlocking {
        // WorkManager.initialize throws when it was already initialized in this process, which
        // runCatching ignores.
        runCatching { WorkManager.initialize(ctx, Configuration.Builder().build()) }
        backend = Backend().start()
        RenvaTiaAuth.setOnSignedOut {}
        RenvaTiaAuth.signOut(ctx)
        RenvaTiaAuth.setApiBase(ctx, backend.url())
        assertTrue(RenvaTiaAuth.signIn(ctx, "demo", "demo-password").isSuccess)
        // Disabled for the signed-in user's id, read after signIn has stored it.
        AppLock.bind(RenvaTiaAuth.userId(ctx), enabled = false)
        shadowOf(ctx as Application).setComponentNameAndServiceForBindService(
            ComponentName(ctx, PlayerService::class.java), player.create().get().onBind(Intent(MediaSessionService.SERVICE_INTERFACE)))
        // Robolectric's type map starts empty; the picked photo is known by its extension, as on a phone.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("jpg", "image/jpeg")
        AdultApi.unlock(ctx, "1234", "1234")
    }

    @After
    fun stop() { AdultApi.lock(); player.destroy(); backend.close() }

    @Test
    fun aPickedPhotoIsUploadedIntoTheVault() {
        // The activity's content is replaced on its UI thread by the Play tab root.
        rule.runOnUiThread { rule.activity.setContent { PlayEntry.Root(object : FeatureNav {}) } }
        rule.onNodeWithText("Xxx").performClick()
        // The vault's Manage folders button shows once the zone has opened.
        rule.waitUntil(5_000) { rule.onAllNodesWithContentDescription("Manage folders").fetchSemanticsNodes().isNotEmpty() }
        // On an unmetered network the queue runs the pick at once.
        val cm = ctx.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET); shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED) })
        rule.onNodeWithContentDescription("Upload").performClick()
        val picker = shadowOf(rule.activity)
        rule.waitUntil(5_000) { picker.peekNextStartedActivityForResult() != null }
        // Reading nextStartedActivityForResult takes the intent off the shadow's list, so it is
        // answered once.
        val asked = picker.nextStartedActivityForResult.intent
        val photo = Uri.fromFile(File(ctx.cacheDir, "beach.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) })
        // The result's data carries a file Uri to three bytes in the cache directory, named so the
        // jpg mapping gives its type.
        picker.receiveResult(asked, Activity.RESULT_OK, Intent().setData(photo))
        val jobs = UploadDatabase.get(ctx).jobs()
        rule.waitUntil(10_000) {
            // Idling inside the wait lets the result reach the activity and the job be written
            // before the Room flow is read; the job must carry the vault image category, not a
            // Drive one.
            rule.waitForIdle()
            runBlocking { jobs.all("u-demo", true).first() }.any { it.name == "beach.jpg" && it.category == "play/xxx/image" }
        }
        // The queue runs the job, and the finished upload becomes a vault file, not a Drive file.
        val vaultFiles = { backend.store.list("u-demo", "/api/play/xxx/files").map { it.asJsonObject } }
        rule.waitUntil(20_000) { vaultFiles().any { it.get("title").asString == "beach.jpg" && it.get("kind").asString == "image" } }
        // The same name is absent from the user's Drive files, so the upload went to one place.
        assertTrue(backend.store.list("u-demo", "/api/drive/files").none { it.asJsonObject.get("name")?.asString == "beach.jpg" })
        // Opened again, the vault's gallery shows the uploaded photo.
        rule.runOnUiThread { rule.activity.setContent { PlayEntry.Root(object : FeatureNav {}) } }
        rule.onNodeWithText("Xxx").performClick()
        rule.waitUntil(5_000) { rule.onAllNodesWithText("beach.jpg").fetchSemanticsNodes().isNotEmpty() }
    }
}
