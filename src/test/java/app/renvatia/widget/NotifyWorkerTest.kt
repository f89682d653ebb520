/*
 * Runs the periodic "notify" WorkManager job against a local Backend. Ann offers the demo account
 * a song share, then demo signs in and queues an uploads-done notice. Notify.schedule then
 * enqueues the work. The test fakes a validated internet network, then keeps firing network
 * callbacks and draining the main looper until a share notification exists and the work is back in
 * ENQUEUED. It then checks that exactly one share notification was posted, the pending-offer
 * count, and a single "uploads" notice message on the server.
 */
package app.renvatia.widget

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.renvatia.net.HomeApi
import app.renvatia.net.RenvaTiaAuth
import app.renvatia.notify.Notify
import app.renvatia.stub.backend.Backend
import app.renvatia.ui.TabRequests
import com.google.gson.JsonObject
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The "notify" work posts a share offer waiting on the stand-in and hands on the uploads-done notice. */
@RunWith(RobolectricTestRunner::class)
class NotifyWorkerTest {
    private lateinit var backend: Backend
    private val ctx: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        // WorkManager.initialize throws if WorkManager is already set up in this process, so
        // runCatching lets each test run call it.
        runCatching { WorkManager.initialize(ctx, Configuration.Builder().build()) }
        backend = Backend().start()
        // A second account lets the share come from someone other than the signed-in demo user.
        backend.accounts.add(JsonObject().apply {
            addProperty("handle", "ann"); addProperty("email", "ann@example.com")
            addProperty("password", "ann-password"); addProperty("displayName", "Ann")
        })
        // POST_NOTIFICATIONS is granted so the worker's notifications are actually posted and can
        // be counted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        RenvaTiaAuth.setOnSignedOut {}
        RenvaTiaAuth.signOut(ctx)
        RenvaTiaAuth.setApiBase(ctx, backend.url())
    }

    @After
    fun stop() = backend.close()

    @Test
    fun pendingGrantIsPostedOnceAndTheUploadNoticeReachesTheServer() = runBlocking {
        assertTrue(RenvaTiaAuth.signIn(ctx, "ann", "ann-password").isSuccess)
        // The offer is made while signed in as Ann and addressed to "demo", so it waits on the
        // server for demo to pick it up.
        HomeApi.offer(ctx, "song", "t-1", "demo", "listen")
        RenvaTiaAuth.signOut(ctx)
        assertTrue(RenvaTiaAuth.signIn(ctx, "demo", "demo-password").isSuccess)
        // The notice is queued before the work is scheduled. The last check expects it on the
        // server as one "uploads" notice message.
        Notify.uploadsDone(ctx, 3)

        Notify.schedule(ctx)
        val nm = ctx.getSystemService(NotificationManager::class.java)!!
        val work = WorkManager.getInstance(ctx)
        // The network comes up: the work's network constraint is met.
        val cm = ctx.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        // Setting the capabilities alone does not wake WorkManager's constraint tracking. The loop
        // below also fires every registered callback.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        // Until the first run is done: the periodic work waits for its next period again.
        for (i in 0 until 200) {
            if (shadowOf(nm).allNotifications.any { it.channelId == Notify.CH_SHARES } &&
                work.getWorkInfosForUniqueWork("notify").get().single().state == WorkInfo.State.ENQUEUED) break
            shadowOf(cm).networkCallbacks.forEach { it.onAvailable(cm.activeNetwork!!); it.onCapabilitiesChanged(cm.activeNetwork!!, caps) }
            shadowOf(android.os.Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertEquals(WorkInfo.State.ENQUEUED, work.getWorkInfosForUniqueWork("notify").get().single().state)
        // Exactly one share notification, even though the loop may announce the network many
        // times.
        assertEquals(1, shadowOf(nm).allNotifications.count { it.channelId == Notify.CH_SHARES })
        assertEquals(1, TabRequests.pendingOffers.intValue)
        // The notice lands in the account's "notifications" chat conversation.
        val notices = backend.store.list("*", "/api/chat/messages").map { it.asJsonObject }.filter { it["kind"].asString == "notice" }
        assertEquals(listOf("uploads"), notices.map { it["meta"].asJsonObject["notice"].asJsonObject["type"].asString })
    }
}
