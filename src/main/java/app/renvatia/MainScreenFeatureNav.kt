/*
 * Adapts the host activity and the main screen's Compose state to the FeatureNav interface that
 * feature tabs call. Its read-only properties report values live on each access: the running and
 * pause flags from shared state or the activity's preferences, and the location permission. The
 * queue size is the one exception, fixed when the object is built. Actions either write the shared
 * state (screen, settings flag, pause flag) or start another activity. Some instead leave a
 * request in TabRequests before calling selectTab, so the target tab finds it when selected.
 */
package app.renvatia

import android.content.Intent

import androidx.compose.runtime.MutableState

import app.renvatia.travel.TravelActivity
import app.renvatia.ui.FeatureNav
import app.renvatia.ui.TabRequests
import app.renvatia.ui.shell.AppTab

/**
 * Implementation of the navigation interface between feature rails and the host activity.
 */
internal class MainScreenFeatureNav(
    private val isRunning: MutableState<Boolean>,
    private val activity: RenvaTiaActivity,
    private val queuedPoints: Int,
    private val trackingPausedState: androidx.compose.runtime.MutableState<Boolean>,
    private val screen: MutableState<Screen>,
    private val showSettings: MutableState<Boolean>,
    private val selectTab: (AppTab) -> Unit
) : FeatureNav {
    /**
     * Reads the shared state rather than LocationService, so it shows whatever was last written
     * there, by toggleTrackingPause below or by whoever else holds the same state object.
     */
    override val isTrackingRunning: Boolean get() = isRunning.value

    /**
     * Read from the stored preference on every access, not from trackingPausedState;
     * toggleTrackingPause and allowLocation write both so the two agree.
     */
    override val trackingPaused: Boolean
        get() = activity.prefs.getBoolean("tracking_paused", false)

    override val hasLocationPermission: Boolean get() = activity.hasFineLocation()

    /**
     * Fixed at construction: this reports the count passed in when the object was built, not a
     * live queue.
     */
    override val queueSize: Int get() = queuedPoints

    override fun toggleTrackingPause(paused: Boolean) {
        trackingPausedState.value = paused
        activity.prefs.edit().putBoolean("tracking_paused", paused).apply()
        if (paused) {
            // Pausing also disables tracking and stops the service.
            activity.prefs.edit().putBoolean("tracking_enabled", false).apply()
            activity.stopTracking()
            isRunning.value = false
        } else if (activity.hasFineLocation()) {
            activity.ensureAutomaticTracking()
            // Copies the service's own static flag rather than assuming that
            // ensureAutomaticTracking started it.
            isRunning.value = LocationService.isRunning
        }
    }

    /**
     * Clears the pause in both state and preferences before asking for location, so a grant
     * handled by the activity's permission callback is not left paused.
     */
    override fun allowLocation() {
        trackingPausedState.value = false
        activity.prefs.edit().putBoolean("tracking_paused", false).apply()
        activity.requestPermissions()
    }

    override fun openWorkout() { screen.value = Screen.Workout }

    override fun openTravel() {
        activity.startActivity(Intent(activity, TravelActivity::class.java))
    }

    override fun openSettings() { showSettings.value = true }

    override fun openRide() { screen.value = Screen.RideMode }

    /**
     * Stored before the tab switch so the Life tab can read it once selected; a null age is stored
     * too and replaces any earlier request.
     */
    override fun openLife(age: Int?) {
        TabRequests.lifeAge = age
        selectTab(AppTab.Life)
    }

    override fun openCalendar(day: String) {
        TabRequests.calendarDay = day
        selectTab(AppTab.Calendar)
    }
}
