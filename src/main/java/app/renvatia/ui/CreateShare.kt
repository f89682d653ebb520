/*
 * Creates a share from the duration and label fields; on success it clears the label and bumps
 * reload, and on failure it stores the message in error.
 */
package app.renvatia.ui

import android.content.Context

import androidx.compose.runtime.MutableState

import app.renvatia.net.GpsWebApi

import java.util.concurrent.CancellationException

internal suspend fun createShare(
    ctx: Context, id: String,
    duration: MutableState<String>, label: MutableState<String>,
    reload: MutableState<Int>, error: MutableState<String?>,
    busy: MutableState<Boolean>,
) {
    try {
        GpsWebApi.createShare(ctx, id, duration.value, label.value)
        label.value = ""
        reload.value = reload.value + 1
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        error.value = e.message
    }
    // Reached after success or a caught failure, but skipped on cancellation.
    busy.value = false
}
