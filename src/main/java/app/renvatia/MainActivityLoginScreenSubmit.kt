/*
 * Runs a sign-in with the entered credentials and applies the outcome to the login screen's state
 * and the activity.
 */
package app.renvatia

import androidx.compose.runtime.MutableState
import app.renvatia.net.RenvaTiaAuth
import app.renvatia.ui.AppPrefs
import app.renvatia.work.FlushWorker

private suspend fun submitLoginScreen(
    activity: RenvaTiaActivity,
    login: MutableState<String>,
    password: MutableState<String>,
    busy: MutableState<Boolean>,
    onSignedIn: () -> Unit,
    error: MutableState<String>
) {
    val result = RenvaTiaAuth.signIn(activity, login.value, password.value)
    // Busy is cleared before branching, so the button leaves its spinner state on both success and
    // failure.
    busy.value = false
    result.onSuccess {
        password.value = ""
        FlushWorker.scheduleOneShot(activity)
        // Unpauses tracking and marks that location permission still needs requesting.
        activity.prefs.edit().putBoolean("tracking_paused", false).putBoolean("tracking_pending_permission", true).apply()
        // The locale is captured before the settings sync; if the sync changes it, the activity is
        // recreated instead of calling onSignedIn.
        val prevLocale = AppPrefs.locale
        RenvaTiaAuth.syncAccountSettings(activity)
        if (AppPrefs.locale != prevLocale) activity.recreate() else onSignedIn()
    }
    result.onFailure { error.value = it.message ?: "Sign-in failed" }
}
