/*
 * Sends one profile PATCH with the body {"weatherBriefing": on} and rolls the shown value back
 * only when the call throws.
 */
package app.renvatia.ui

import android.content.Context

import androidx.compose.runtime.MutableState

import app.renvatia.net.ApiClient

import org.json.JSONObject

/** Saves the weather briefing setting; restores the previous value on failure. */
internal suspend fun notificationsBodyBriefing(context: Context, on: kotlin.Boolean, before: kotlin.Boolean?, briefState: MutableState<kotlin.Boolean?>) {
    val result = runCatching {
        ApiClient.patch(
            context, "/api/settings/profile",
            JSONObject().put("weatherBriefing", on)
        )
    }
    // On success briefState is left untouched; on failure, if before is null, the state is reset
    // to null.
    if (result.isFailure) briefState.value = before
}
