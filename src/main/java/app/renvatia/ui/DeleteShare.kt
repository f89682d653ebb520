/*
 * Deletes a share by its id and bumps the reload counter; any failure other than cancellation
 * stores its message in error.
 */
package app.renvatia.ui

import android.content.Context

import androidx.compose.runtime.MutableState

import app.renvatia.net.GpsWebApi

import java.util.concurrent.CancellationException

internal suspend fun deleteShare(
    ctx: Context, share: GpsWebApi.Share,
    reload: MutableState<Int>, error: MutableState<String?>,
) {
    try {
        GpsWebApi.deleteShare(ctx, share.id)
        reload.value = reload.value + 1
    } catch (e: CancellationException) {
        // Cancellation propagates instead of being shown as an error.
        throw e
    } catch (e: Throwable) {
        error.value = e.message
    }
}
