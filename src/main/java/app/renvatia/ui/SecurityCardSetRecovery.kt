/*
 * Submits a recovery value through SettingsApi.setRecovery and updates caller-owned Compose state
 * with the result; set suspends, so it must be called from a coroutine.
 */
package app.renvatia.ui

import android.content.Context

import androidx.compose.runtime.MutableState

import app.renvatia.core.design.R
import app.renvatia.net.SettingsApi

import java.util.concurrent.CancellationException

internal class SecurityCardSetRecovery(
    private val error: MutableState<String?>,
    private val ctx: Context,
    private val recoveryInput: MutableState<String>,
    private val note: MutableState<String>,
    private val reload: MutableState<Int>,
) {
    /** Submits the trimmed recovery input; on success shows a note, clears the input and triggers a reload. */
    suspend fun set() {
        error.value = null
        // Surrounding whitespace is dropped before sending, so "  a  " goes out as "a"; an
        // all-blank input becomes an empty string.
        val v = recoveryInput.value.trim()
        // Cancellation propagates; any other error becomes a failed result.
        val result =
            try {
                Result.success(SettingsApi.setRecovery(ctx, v))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Result.failure(e)
            }
        result
            .onSuccess {
                note.value = ctx.getString(R.string.recovery_sent, v)
                if (recoveryInput.value.trim() == v) recoveryInput.value = ""
                // Incrementing reload asks observers to fetch the recovery state again.
                reload.value += 1
            }.onFailure { error.value = it.message }
    }

}
