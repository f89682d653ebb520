/*
 * Signs in with the entered email and password; on success it resumes tracking in the shared
 * preferences, marks the user signed in, keeps the returned email, clears the password and queues
 * a flush.
 */
package app.renvatia.ui

import android.content.Context

import androidx.compose.runtime.MutableState

import app.renvatia.net.RenvaTiaAuth
import app.renvatia.work.FlushWorker

suspend fun accountSignIn(
    context: Context,
    email: MutableState<String>,
    password: MutableState<String>,
    busy: MutableState<Boolean>,
    onSignedIn: () -> Unit,
    signedIn: MutableState<Boolean>,
    error: MutableState<String?>
) {
    val outcome =
        RenvaTiaAuth.signIn(context, email.value, password.value)
    // Cleared before either branch runs, so the busy flag drops whether sign-in succeeds or fails.
    busy.value = false
    outcome.onSuccess { signedInEmail ->
            // Resume tracking now that the user is signed in; the permission gate stays pending.
            context.getSharedPreferences("gps_settings", Context.MODE_PRIVATE).edit()
                .putBoolean("tracking_paused", false)
                .putBoolean("tracking_pending_permission", true).apply()
            signedIn.value = true
            onSignedIn()
            email.value = signedInEmail
            password.value = ""
            FlushWorker.scheduleOneShot(context)  // schedule an immediate one-off flush
        }
    // A failure that carries no message shows the fallback text instead.
    outcome.onFailure { e -> error.value = e.message ?: "Sign-in failed" }
}
