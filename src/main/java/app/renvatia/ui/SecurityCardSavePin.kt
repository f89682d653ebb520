/*
 * Sends the entered PIN through SettingsApi.update and mirrors the outcome into Compose state
 * holders that the caller owns and reads: error, pin, hasPin and note. save suspends, so the
 * caller must run it from a coroutine.
 */
package app.renvatia.ui

import android.content.Context

import androidx.compose.runtime.MutableState

import app.renvatia.core.design.R
import app.renvatia.net.SettingsApi

import java.util.concurrent.CancellationException

internal class SecurityCardSavePin(
    private val error: MutableState<String?>,
    private val ctx: Context,
    private val pin: MutableState<String>,
    private val hasPin: MutableState<Boolean>,
    private val note: MutableState<String>,
) {
    /** Saves the entered PIN; on success marks the PIN as set, clears the input and shows a note. */
    suspend fun save() {
        // Any message left from an earlier attempt is cleared first; a failure sets it again from
        // the exception message, which may be null.
        error.value = null
        val v = pin.value
        // Cancellation propagates; any other error becomes a failed result.
        val result =
            try {
                Result.success(SettingsApi.update(ctx, userPin = v))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Result.failure(e)
            }
        result
            .onSuccess {
                hasPin.value = true
                pin.value = ""
                note.value = ctx.getString(R.string.settings_saved)
            }
            .onFailure { error.value = it.message }
    }

}
