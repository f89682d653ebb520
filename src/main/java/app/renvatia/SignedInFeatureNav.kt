/*
 * Implements FeatureNav for the signed-in dashboards. Each deep-link does one of three things: it
 * writes a request into TabRequests and then switches tabs through selectTab, it changes one of
 * the activity's Compose states (screen, settings sheet or tracking flags), or it launches another
 * activity. The pause flag is kept in two places, the passed MutableState and the
 * "tracking_paused" preference, and every setter writes both so they stay in step. The status
 * getters read live values, except queueSize.
 */
package app.renvatia

import android.content.Intent
import androidx.compose.runtime.MutableState
import app.renvatia.travel.TravelActivity
import app.renvatia.ui.FeatureNav
import app.renvatia.ui.TabRequests
import app.renvatia.ui.shell.AppTab

/** The [FeatureNav] the signed-in dashboards deep-link through. */
internal class SignedInFeatureNav(
    private val isRunningDelegate: MutableState<Boolean>,
    private val activity: RenvaTiaActivity,
    private val queuedPoints: Int,
    private val trackingPausedDelegate: MutableState<Boolean>,
    private val screenDelegate: MutableState<Screen>,
    private val showSettingsDelegate: MutableState<Boolean>,
    private val selectTab: (AppTab) -> Unit,
) : FeatureNav {
    override val isTrackingRunning get() = isRunningDelegate.value
    override val hasLocationPermission get() = activity.hasFineLocation()
    /**
     * Fixed when this object is built, so a changed queue count needs a new instance.
     */
    override val queueSize get() = queuedPoints
    /**
     * Reads the stored preference, not trackingPausedDelegate. The two agree because allowLocation
     * and toggleTrackingPause always write both.
     */
    override val trackingPaused get() = activity.prefs.getBoolean("tracking_paused", false)
    override fun openGps(message: String?) {
        TabRequests.gpsMonth = message
        selectTab(AppTab.Gps)
    }
    // Write the request first and then bump [TabRequests.calendarAsk], so the
    // Calendar tab sees the new request when it reacts to the bump.
    override fun openCalendarTool(tool: String) {
        TabRequests.calendarTool = tool
        TabRequests.calendarAsk.intValue++
        selectTab(AppTab.Calendar)
    }
    /**
     * Only records the destination on the activity. No tab is selected here, and pendingTab is
     * left for the activity to read.
     */
    override fun openApp(destination: String) { activity.pendingTab = destination }
    override fun openCalendar(day: String) {
        // Same order as openCalendarTool above: request first, then the ask counter.
        TabRequests.calendarDay = day
        TabRequests.calendarAsk.intValue++
        selectTab(AppTab.Calendar)
    }
    override fun openChat(about: String?) {
        // A null topic is passed on as an empty string, so this call never hands null to
        // TabRequests.
        TabRequests.chatConversation = about ?: ""
        selectTab(AppTab.Chat)
    }
    override fun openStories(about: Int?) {
        TabRequests.storiesYear = about
        selectTab(AppTab.Stories)
    }
    override fun openFiles(path: String?) {
        TabRequests.filesScope = path
        selectTab(AppTab.Files)
    }
    override fun openLife(about: Int?) {
        TabRequests.lifeAge = about
        selectTab(AppTab.Life)
    }
    override fun openTravel() {
        // Travel is its own activity, so deep-link by launching it.
        activity.startActivity(Intent(activity, TravelActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT))
    }
    override fun openWorkout() { screenDelegate.value = Screen.Workout }
    override fun openRide() { screenDelegate.value = Screen.RideMode }
    override fun openSettings() { showSettingsDelegate.value = true }
    /**
     * Clears the pause in both state and preferences before asking for permission, so a grant does
     * not find tracking still paused.
     */
    override fun allowLocation() {
        trackingPausedDelegate.value = false
        activity.prefs.edit().putBoolean("tracking_paused", false).apply()
        activity.requestPermissions()
    }
    override fun toggleTrackingPause(paused: Boolean) {
        trackingPausedDelegate.value = paused
        activity.prefs.edit().putBoolean("tracking_paused", paused).apply()
        // Pausing also stops capture; unpausing restarts it only when fine
        // location is granted.
        if (paused) {
            // Pausing also switches off the tracking_enabled preference. The running flag is then
            // set to false directly rather than queried.
            activity.prefs.edit().putBoolean("tracking_enabled", false).apply()
            activity.stopTracking()
            isRunningDelegate.value = false
        } else if (activity.hasFineLocation()) {
            // Without fine location nothing is started and isRunningDelegate keeps its old value.
            activity.ensureAutomaticTracking()
            // Reads the service's own status after starting it, so the flag shows whether capture
            // actually runs.
            isRunningDelegate.value = LocationService.isRunning()
        }
    }
}
