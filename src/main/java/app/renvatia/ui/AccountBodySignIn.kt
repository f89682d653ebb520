/*
 * Runs one sign-in attempt from the current form fields and writes the outcome back into Compose
 * state, preferences and background work.
 */
package app.renvatia.ui

import android.content.Context

import androidx.compose.runtime.MutableState

import app.renvatia.net.RenvaTiaAuth
import app.renvatia.work.FlushWorker

/** Email + password sign-in. On success stores the returned email, clears the
 *  password and schedules a flush; on failure shows the error message. */
internal suspend fun accountBodySignIn(context: Context, emailState: MutableState<kotlin.String>, passwordState: MutableState<kotlin.String>, busyState: MutableState<Boolean>, onSignedIn: () -> kotlin.Unit, signedInState: MutableState<Boolean>, errorState: MutableState<kotlin.String?>) {
    val e = emailState.value
    // Both fields are read before the suspending call, so edits made during the request do not
    // affect this attempt.
    val result = RenvaTiaAuth.signIn(context, e, passwordState.value)
    // The busy flag is cleared before either branch runs, so the form is re-enabled on both
    // success and failure.
    busyState.value = false
    result.onSuccess { email ->
        // Un-pause tracking and mark the tracking permission prompt as pending.
        context.getSharedPreferences("gps_settings", Context.MODE_PRIVATE).edit()
            .putBoolean("tracking_paused", false)
            .putBoolean("tracking_pending_permission", true)
            .apply()
        signedInState.value = true
        onSignedIn()
        emailState.value = email
        passwordState.value = ""
        FlushWorker.scheduleOneShot(context)
    }
    // A failure whose exception has no message falls back to the fixed text.
    result.onFailure { exc ->
        errorState.value = exc.message ?: "Sign-in failed"
    }
}
