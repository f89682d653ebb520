/*
 * Asks SettingsApi to change the password using the two typed fields and reports the outcome
 * through the shared error and note holders.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.core.design.R
import app.renvatia.net.SettingsApi
import java.util.concurrent.CancellationException

/** Requests the password change with the typed current/new values and, on success, flags the confirmation + clears the fields. */
internal suspend fun changeSecurityPassword(
    context: Context,
    error: MutableState<String?>,
    note: MutableState<String?>,
    current: MutableState<String>,
    next: MutableState<String>,
) {
    // Both messages are cleared first, so a previous attempt's note or error never shows beside
    // the new result.
    error.value = null; note.value = null
    // Cancellation is rethrown; any other failure is shown as the error.
    (try {
        // The returned number n only decorates the note. With n=3 the confirmation reads text plus
        // " · 3"; with n=0 it shows the text alone.
        Result.success(SettingsApi.changePassword(context, current.value, next.value))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Result.failure(e)
    }).onSuccess { n ->
        note.value = context.getString(R.string.settings_passwordChanged) + if (n > 0) " · $n" else ""
        // The fields are emptied only on success. On failure the typed values stay, and error
        // takes the exception's message.
        current.value = ""; next.value = ""
    }.onFailure { error.value = it.message }
}
