/*
 * Starts the signed-in background work, then watches for the session to end. If the flag is
 * already true on entry, it launches the location and sync loops and starts logging, realtime,
 * pending uploads, backup and notification schedules, settings sync and automatic tracking. It
 * then checks auth every five seconds and clears the shared flag once the session is gone.
 */
package app.renvatia

import androidx.compose.runtime.MutableState
import app.renvatia.chat.RealtimeService
import app.renvatia.net.LogShip
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal suspend fun CoroutineScope.signedInSession(
    activity: RenvaTiaActivity,
    signedIn: MutableState<Boolean>,
) {
    if (signedIn.value) {
        // These children are launched in the receiver scope, so they keep running after this
        // function returns until that scope is cancelled.
        launch { trackLocationLoop(activity) }
        launch { syncDataLoop(activity) }
        LogShip.start(activity)
        RealtimeService.start(activity)
        // Mirror UI log lines into the live log.
        app.renvatia.ui.kit.UiLog.sink = { area, msg -> LogBus.log(area, msg) }
        LogBus.log("SESSION", activity.sessionLine())
        // Resume any uploads that were still pending.
        app.renvatia.work.Uploads.resumeIfPending(activity)
        // Schedule the periodic backup.
        app.renvatia.work.Backup.schedule(activity)
        // Schedule the check-in notification.
        app.renvatia.notify.Notify.schedule(activity)
        // Sync account settings.
        app.renvatia.net.RenvaTiaAuth.syncAccountSettings(activity)
        // Start automatic tracking for the signed-in user.
        activity.ensureAutomaticTracking()
    }
    // Check the session every 5s and switch to signed-out once it is gone.
    while (signedIn.value) {
        delay(5_000)
        if (!app.renvatia.net.RenvaTiaAuth.isSignedIn(activity)) {
            // Clearing the flag also ends this loop at its next check.
            signedIn.value = false
        }
    }
}

/** Registers this device as a GPS source of the signed-in account, retrying a failed call. */
private suspend fun trackLocationLoop(activity: RenvaTiaActivity) = activity.registerDeviceWithRetry()

/** Refreshes what shows the app's data each time the backend data changes. */
private suspend fun syncDataLoop(activity: RenvaTiaActivity) {
    app.renvatia.net.ApiClient.changes.collect(AppDataChangeCollector(activity))
}
