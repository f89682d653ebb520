/*
 * Sends one PATCH with the birth date to the profile settings endpoint, and reports the outcome
 * back to a Compose screen through the two MutableState holders it passes in.
 */
package app.renvatia

import android.content.Context

import androidx.compose.runtime.MutableState

import app.renvatia.net.ApiClient

import java.util.concurrent.CancellationException

import org.json.JSONObject

/// Persist birth date to the profile settings. Reports failure via
/// `error`; runs `onSaved` only on success. Always clears `busy`.
suspend fun saveBirthDate(ctx: Context, v: String, onSaved: () -> Unit,
                          error: MutableState<String?>, busy: MutableState<Boolean>) {
    try {
        ApiClient.patch(ctx, "/api/settings/profile", JSONObject().put("birthDate", v))
        onSaved()
    } catch (e: CancellationException) {
        // Rethrown ahead of the general catch so that a cancelled coroutine stays cancelled
        // instead of appearing as an error message.
        throw e
    } catch (e: Exception) {
        error.value = e.message
    } finally {
        busy.value = false
    }
}
