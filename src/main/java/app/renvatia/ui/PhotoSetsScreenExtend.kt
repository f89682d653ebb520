/*
 * Launches the call in the receiver scope and returns its Job; the caller sees the result only
 * through error and reload.
 */
package app.renvatia.ui

import android.content.Context

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

import app.renvatia.net.PhotoSharesApi

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Asks the API to extend the share by 7; a failure's message goes to [error].
// [reload] is bumped whether or not the call succeeded.
internal fun CoroutineScope.extendPhotoSet(
    ctx: Context,
    s: PhotoSharesApi.Summary,
    error: MutableState<String?>,
    reload: MutableIntState,
) = launch {
    try {
        PhotoSharesApi.extend(ctx, s.id, 7)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        error.value = e.message
    }
    // Bumped after success or failure so state keyed on reload refetches.
    reload.intValue = reload.intValue + 1
}
