/*
 * Saves the rain-alert toggle to the server's profile settings.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.net.ApiClient
import org.json.JSONObject

private class RainAlertUpdate(
    private val ctx: Context,
    private val on: Boolean,
    private val before: Boolean?,
    private val rainState: MutableState<Boolean?>,
) {
    suspend fun update() {
        // runCatching swallows any exception from the PATCH, and only a failure writes rainState,
        // so a successful save keeps the value the UI already shows.
        runCatching { ApiClient.patch(ctx, "/api/settings/profile", JSONObject().put("rainAlert", on)) }
            .onFailure {
                // roll the toggle back to its previous value
                rainState.value = before
            }
    }
}
