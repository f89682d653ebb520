/*
 * Posts the trimmed email to the public forgot-password endpoint and reports the outcome through
 * the caller's Compose state.
 */
package app.renvatia

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.core.design.R
import app.renvatia.net.ApiClient
import org.json.JSONObject

/**
 * Request a password-reset email. Marks the request as sent on success; on failure the
 * error message (or a generic one) is shown.
 */
internal suspend fun forgotPageSubmit(
    context: Context,
    email: MutableState<String>,
    sent: MutableState<Boolean>,
    error: MutableState<String?>,
    busy: MutableState<Boolean>,
) {
    // Any exception from building the body or from the request goes to onFailure, so one call sets
    // either sent or error, never both.
    runCatching {
        val body = JSONObject().apply { put("email", email.value.trim()) }
        ApiClient.public(context, "POST", "/api/auth/forgot", body)
    }.onSuccess { sent.value = true }
        .onFailure { error.value = it.message ?: context.getString(R.string.forgot_failed) }
    // busy is cleared after either path.
    busy.value = false
}
