/*
 * Runs the vehicle cost log end to end against a local Backend. start() boots the backend, clears
 * any earlier session and signs in as the demo account. The test creates a vehicle through
 * VehicleApi and writes an untagged fuel expense straight into the backend store. It then renders
 * GpsEntry.Root, taps the vehicle chip on that expense and reads the store back. stop() resets the
 * shared TabRequests.gpsCosts flag so the next test starts with it false, then closes the backend.
 */
package app.renvatia.travel

import android.content.Context
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import app.renvatia.net.RenvaTiaAuth
import app.renvatia.net.VehicleApi
import app.renvatia.stub.backend.Backend
import app.renvatia.ui.AppContext
import app.renvatia.ui.FeatureNav
import app.renvatia.ui.GpsEntry
import app.renvatia.ui.TabRequests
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

/** The vehicle cost log tags an untagged fuel expense with a vehicle. */
@RunWith(RobolectricTestRunner::class)
class TravelCostsTest {
    @get:Rule val rule = createComposeRule()
    private lateinit var backend: Backend
    private val ctx: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() = runBlocking {
        backend = Backend().start()
        AppContext.value = ctx
        // The signed-out hook is swapped for a no-op before signOut, so clearing a session left
        // over from an earlier test triggers no sign-out reaction.
        RenvaTiaAuth.setOnSignedOut {}
        RenvaTiaAuth.signOut(ctx)
        // The API base must point at this run's backend port before signIn, so that the sign-in
        // and every later call reach this backend.
        RenvaTiaAuth.setApiBase(ctx, backend.url())
        assertTrue(RenvaTiaAuth.signIn(ctx, "demo", "demo-password").isSuccess)
    }

    @After
    fun stop() {
        TabRequests.gpsCosts.value = false
        backend.close()
    }

    @Test
    fun anUntaggedFuelExpenseIsTaggedWithAVehicle() {
        val car = runBlocking { VehicleApi.create(ctx, "Red pickup", "", "", "car", "gsh95", null, null, null) }
        backend.store.create("u-demo", "/api/expenses", JsonObject().apply {
            addProperty("spentOn", "2026-12-14"); addProperty("amount", 900); addProperty("kind", "fuel"); addProperty("note", "Pump 7")
        })
        rule.setContent { GpsEntry.Root(object : FeatureNav {}) }
        rule.waitForIdle()
        rule.onNodeWithText("Fuel").performScrollTo().performClick()
        // The expense row's label is its date and note joined by " · ". Waiting for it means the
        // fuel list has loaded from the backend before any chip is tapped.
        rule.waitUntil(5_000) { rule.onAllNodesWithText("2026-12-14 · Pump 7").fetchSemanticsNodes().isNotEmpty() }
        rule.onAllNodesWithText("Red pickup")[1].performClick() // the expense's chip; [0] is the vehicle's row
        // The row leaving the untagged list marks the end of tagging. Only after that is the
        // stored expense read and its vehicleId compared with the new vehicle's id.
        rule.waitUntil(5_000) { rule.onAllNodesWithText("2026-12-14 · Pump 7").fetchSemanticsNodes().isEmpty() }
        assertTrue(backend.store.list("u-demo", "/api/expenses")[0].asJsonObject.get("vehicleId").asString == car.id)
    }
}
