/*
 * Each member has a no-op, false or zero default, so the shell overrides only what it supports and
 * features may call any member without checking.
 */
package app.renvatia.ui

import java.time.LocalDate

/** What a feature may ask of the shell. */
interface FeatureNav {
    val isTrackingRunning: Boolean get() = false
    fun toggleTrackingPause(paused: Boolean) {}
    fun allowLocation() {}
    val hasLocationPermission: Boolean get() = false
    val trackingPaused: Boolean get() = false

    val queueSize: Int get() = 0

    fun openSettings() {}
    fun openFiles(path: String? = null) {}
    fun openChat(chatId: String? = null) {}
    fun openStories(year: Int?) {}

    /** Opens Stories at [day]; does nothing if [day] is not a valid date. */
    fun openStoriesDay(day: String) {
        // An unparseable day returns early, leaving TabRequests untouched.
        val date = runCatching { LocalDate.parse(day) }.getOrNull() ?: return
        // The year request is cleared before the parsed date is posted in ISO form, and Stories
        // then opens without a year.
        TabRequests.storiesYear = null
        TabRequests.storiesDay.value = date.toString()
        openStories(null)
    }
    fun openLife(year: Int?) {}

    fun openCalendar(day: String) {}

    fun openCalendarTool(tool: String) {}

    fun openTravel() {}
    fun openWorkout() {}
    fun openRide() {}

    fun openApp(destination: String) {}
    fun openGps(day: String?) {}
}
