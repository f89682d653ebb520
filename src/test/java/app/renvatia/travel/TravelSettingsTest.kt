/*
 * Exercises the travel settings screen inside a launched TravelActivity. The first test covers
 * offline data download through DataDownloadManager against a MapDataHost that serves files over
 * HTTPS. The second covers the glove mode and audio route switches, which are saved in
 * TripComputerPrefs and shown in AudioManager. The third covers the helmet link under
 * Robolectric's Bluetooth shadows. Each test finds controls by text or content description, then
 * checks prefs, files or system state. The download test swaps the process-wide proxy and SSL
 * socket factory, and puts them back in a finally block so later tests reach the network as
 * before.
 */
package app.renvatia.travel

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothManager
import android.media.AudioManager
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.renvatia.stub.backend.MapDataHost
import app.renvatia.travel.util.DataDownloadManager
import app.renvatia.travel.util.TripComputerPrefs
import java.io.File
import java.io.RandomAccessFile
import java.net.ProxySelector
import java.util.UUID
import javax.net.ssl.HttpsURLConnection
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBluetoothDevice

/** Travel settings: offline data download, Bluetooth audio route and glove mode. */
@RunWith(RobolectricTestRunner::class)
class TravelSettingsTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Substring matching lets a prefix such as "Download (" match a button whatever its label
     * carries after the parenthesis. The helper is true as soon as one node matches.
     */
    private fun shown(text: String) = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun downloadFetchesMissingRoutingDataAndATapResumesAfterAFailure() {
        // Map, contours and terrain are there (sparse files past their size floors); routing data is not.
        for ((path, len) in listOf("maps/thailand_laos.mbtiles" to 100_000_001L, "maps/contours.mbtiles" to 10_000_001L,
                "srtm/N18E098.hgt" to 1_000_001L)) {
            // setLength makes a sparse file of the given length without writing its contents. Each
            // file therefore passes a size check on length alone; the map, for example, is
            // 100_000_001 bytes.
            File(app.filesDir, path).apply { parentFile!!.mkdirs() }.let { RandomAccessFile(it, "rw").use { f -> f.setLength(len) } }
        }
        // Both defaults are JVM-wide, so they are saved here and restored below. Otherwise the
        // host's proxy and trust would leak into every later test.
        val proxy = ProxySelector.getDefault(); val ssl = HttpsURLConnection.getDefaultSSLSocketFactory()
        MapDataHost().start().use { host ->
            ProxySelector.setDefault(host.proxy()); HttpsURLConnection.setDefaultSSLSocketFactory(host.trust())
            val segs = DataDownloadManager.REQUIRED_SEGMENTS
            // Every required segment except the first is served. The first pass must therefore end
            // with exactly segs[0] missing. Each segment's bytes are its own name, which the final
            // file check reads back.
            for (s in segs.drop(1)) host.files["download/mapdata/brouter/segments4/$s.rd5"] = s.toByteArray()
            try {
                ActivityScenario.launch(TravelActivity::class.java).use {
                    compose.onNodeWithText("Settings").performClick()
                    compose.onNodeWithText("Offline Map").performClick()
                    compose.onNodeWithText("Download (", substring = true).performClick()
                    // Both texts must show: the resume hint plus the Download button back on
                    // screen mean the failed pass has finished.
                    compose.waitUntil(60_000) { shown("(tap download again to resume)") && shown("Download (") }
                    assertEquals(listOf(segs[0]), DataDownloadManager.getMissingSegments(app))
                    // The missing segment is published only now, so the second tap is a resume
                    // that can complete the set.
                    host.files["download/mapdata/brouter/segments4/${segs[0]}.rd5"] = segs[0].toByteArray()
                    compose.onNodeWithText("Download (", substring = true).performClick()
                    compose.waitUntil(60_000) { shown("All downloads complete") }
                }
            } finally {
                // Runs even when an assertion inside fails, so the global network settings never
                // stay pointed at a closed host.
                ProxySelector.setDefault(proxy); HttpsURLConnection.setDefaultSSLSocketFactory(ssl)
            }
        }
        assertTrue(DataDownloadManager.getMissingSegments(app).isEmpty())
        // The file on disk must hold exactly the bytes served for it, which is the segment's name
        // as text.
        assertEquals("E100_N15", File(app.filesDir, "brouter/segments4/E100_N15.rd5").readText())
    }

    @Test
    fun audioRouteFollowsTheButtonsAndTheBluetoothSwitchAndPairedHelmetIsListed() {
        // BLUETOOTH_CONNECT is granted before launch because the paired-device list is read under
        // this permission on current Android.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        val helmet = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55").also { shadowOf(it).setName("Helmet") }
        // The adapter's bonded set is the helmet alone, with name "Helmet" and a fixed address
        // that the list must show.
        shadowOf(app.getSystemService(BluetoothManager::class.java)!!.adapter).setBondedDevices(setOf(helmet))
        val audio = app.getSystemService(AudioManager::class.java)!!
        ActivityScenario.launch(TravelActivity::class.java).use {
            compose.onNodeWithText("Settings").performClick()
            compose.onNodeWithText("Glove Mode").performClick()
            assertTrue(TripComputerPrefs.isGloveMode(app))
            // The settings list is the one scrollable node. Each later target is scrolled into
            // view first, since lazy items off screen are not in the semantics tree.
            val list = compose.onNode(hasScrollAction())
            list.performScrollToNode(hasText("Speaker"))
            compose.onNodeWithText("Speaker").performClick()
            assertTrue(audio.isSpeakerphoneOn)
            list.performScrollToNode(hasText("Bluetooth Audio"))
            compose.onNodeWithText("Bluetooth Audio").performClick()
            assertTrue(TripComputerPrefs.isBluetoothAudio(app))
            // Choosing Bluetooth audio must also switch the speakerphone turned on a step earlier
            // back off.
            assertFalse(audio.isSpeakerphoneOn)
            list.performScrollToNode(hasText("Helmet"))
            compose.onNodeWithText("00:11:22:33:44:55").assertExists()
        }
    }

    @Test
    fun leavingSettingsWhileAHelmetConnectsLeavesNoLinkOpen() {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        val helmet = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55").also { shadowOf(it).setName("Helmet") }
        shadowOf(app.getSystemService(BluetoothManager::class.java)!!.adapter).setBondedDevices(setOf(helmet))
        // The socket's connect is blocked, so a connection attempt stays in flight while the test
        // backs out of settings.
        val socket = helmet.createRfcommSocketToServiceRecord(UUID.randomUUID()).also { shadowOf(it).blockConnect() }
        ActivityScenario.launch(TravelActivity::class.java).use {
            compose.onNodeWithText("Settings").performClick()
            compose.onNode(hasScrollAction()).performScrollToNode(hasText("Helmet"))
            compose.onNodeWithText("Helmet").performClick()
            compose.onNodeWithContentDescription("Back").performClick()
            compose.waitForIdle()
            // Releasing connect only after Back has been handled makes the connection finish after
            // the screen is gone.
            shadowOf(socket).unblockConnect()
            // Joins each thread named "bt-connect" for up to 10 s, so the connect attempt has
            // ended before isConnected is read.
            Thread.getAllStackTraces().keys.filter { it.name == "bt-connect" }.forEach { it.join(10_000) }
            assertFalse(socket.isConnected)
        }
    }
}
