/*
 * Signs in with the entered email and password. On success it unpauses tracking and leaves a
 * permission check pending, marks the session signed in, stores the returned value as the email,
 * clears the password and schedules a one-shot flush.
 */
package app.renvatia.ui

import android.content.Context

import androidx.compose.runtime.MutableState

import app.renvatia.net.RenvaTiaAuth
import app.renvatia.work.FlushWorker

private suspend fun signInAccount(
    context: Context,
    email: MutableState<String>,
    password: MutableState<String>,
    busy: MutableState<Boolean>,
    onSignedIn: () -> Unit,
    signedIn: MutableState<Boolean>,
    error: MutableState<String?>,
) {
    val result = RenvaTiaAuth.signIn(context, email.value, password.value)
    // Busy is cleared before either branch runs.
    busy.value = false
    result
        .onSuccess {
            context.getSharedPreferences("gps_settings", Context.MODE_PRIVATE).edit()
                .putBoolean("tracking_paused", false)
                .putBoolean("tracking_pending_permission", true)
                .apply()
            signedIn.value = true
            onSignedIn()
            email.value = it
            password.value = ""
            FlushWorker.scheduleOneShot(context)
        }
        .onFailure { error.value = it.message ?: "Sign-in failed" }
}
