/*
 * Covers the full-screen video player's options. A UI test signs demo in to a fresh backend, binds
 * the music player service, adds a movie, and follows Movies, the title, Play and Options to
 * change the speed, then waits for the panel to report it. A second, pure test checks
 * VideoRepeat's A-B points: a B too close to A is refused, and a loop target is given only when B
 * falls within the video's length.
 */
package app.renvatia.play

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.media3.session.MediaSessionService
import app.renvatia.player.PlayerService
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import app.renvatia.net.MusicApi
import app.renvatia.net.RenvaTiaAuth
import app.renvatia.player.VideoRepeat
import app.renvatia.stub.backend.Backend
import app.renvatia.ui.FeatureNav
import app.renvatia.ui.PlayEntry
import com.google.gson.JsonObject
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The full-screen player's options. The movie's file lives on media.example, which never resolves,
 *  so nothing plays; the speed still goes to the player's own Media3 ExoPlayer, which the panel reads back. */
@RunWith(RobolectricTestRunner::class)
class VideoOptionsTest {
    @get:Rule val rule = createComposeRule()
    private lateinit var backend: Backend
    private val ctx: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() = runBlocking {
        backend = Backend().start()
        // A no-op sign-out handler is set first, so clearing a previous session in the next line
        // triggers nothing else.
        RenvaTiaAuth.setOnSignedOut {}
        RenvaTiaAuth.signOut(ctx)
        // Set before signIn, so the sign-in request goes to this test's backend.
        RenvaTiaAuth.setApiBase(ctx, backend.url())
        assertTrue(RenvaTiaAuth.signIn(ctx, "demo", "demo-password").isSuccess)
        // The Play tab binds the music player service (as in PlayTest).
        shadowOf(ctx as Application).setComponentNameAndServiceForBindService(ComponentName(ctx, PlayerService::class.java),
            service.create().get().onBind(Intent(MediaSessionService.SERVICE_INTERFACE)))
    }
    /**
     * Built during construction, so it already exists when start calls create.
     */
    private val service = Robolectric.buildService(PlayerService::class.java)

    @After
    fun stop() { service.destroy(); backend.close() }

    @Test
    fun theOptionsSetThePlayersSpeed() {
        // The drive file record holds only a name, so it stores no content.
        val file = backend.store.create("u-demo", "/api/drive/files", JsonObject().apply { addProperty("name", "Emberline.mkv") })
        runBlocking { MusicApi.addMovie(ctx, file.get("id").asString, "Emberline") }
        rule.setContent { PlayEntry.Root(object : FeatureNav {}) }
        // Index 0 is taken because "Movies" may match more than one node.
        rule.onAllNodesWithText("Movies")[0].performClick()
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Emberline").fetchSemanticsNodes().isNotEmpty() }
        rule.onAllNodesWithText("Emberline")[0].performClick()
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Play \u00b7 Emberline").fetchSemanticsNodes().isNotEmpty() }
        rule.onAllNodesWithText("Play \u00b7 Emberline")[0].performClick()
        rule.waitUntil(5_000) { rule.onAllNodesWithContentDescription("Options").fetchSemanticsNodes().isNotEmpty() }
        rule.onAllNodesWithContentDescription("Options")[0].performClick()
        // Seeing 1.0× here shows the panel is open and shows the player's starting speed.
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Speed \u00b7 1.0\u00d7").fetchSemanticsNodes().isNotEmpty() }
        rule.onAllNodesWithText("1.5\u00d7")[0].performClick()
        // The label changes only once the panel reads 1.5× back.
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Speed \u00b7 1.5\u00d7").fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun bLandsHalfASecondPastAAndLoopsOnlyWithinTheVideo() {
        // A is marked at 10 000 ms.
        val a = VideoRepeat().start(10_000)
        // B at 10 400 ms is only 400 ms past A, under half a second, so no B is set.
        assertNull(a.finish(10_400).b)
        val ab = a.finish(15_000)
        // With the position at B (15 000) and the video 60 000 ms long, the target is A, 10 000.
        assertEquals(10_000L, ab.target(15_000, false, true, 60_000))
        // A 12 000 ms video ends before B at 15 000, so no loop target is given.
        assertNull(ab.target(15_000, false, true, 12_000))
    }
}
