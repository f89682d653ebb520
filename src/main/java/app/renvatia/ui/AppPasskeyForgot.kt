/*
 * Sends the backend's forgot request for the ticket's account and reports the outcome through info
 * or error.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.core.design.R
import java.util.concurrent.CancellationException

internal suspend fun appPasskeyForgot(
    backend: AppPasskeyBackend,
    ticket: AppLockTicket,
    ctx: Context,
    info: MutableState<String?>,
    error: MutableState<String?>,
    wrong: String,
    tooMany: String,
    weak: String,
    offline: String,
    busy: MutableState<Boolean>,
) {
    try {
        // The returned items are joined with ", " into the sent message, e.g. [a, b] gives "a, b".
        info.value = ctx.getString(R.string.chat_passkeyForgotSent, backend.forgot(ticket.accountId).joinToString(", "))
        error.value = null
    } catch (e: CancellationException) {
        // Rethrown so cancellation is not shown as an error; busy is still cleared.
        throw e
    } catch (e: Exception) {
        error.value = appPasskeyScreenFailure(wrong, tooMany, weak, offline, e)
    } finally {
        busy.value = false
    }
}
