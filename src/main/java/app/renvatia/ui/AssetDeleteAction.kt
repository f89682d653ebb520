/*
 * Wraps the network delete in a Result so that success and failure take separate paths. Success
 * calls onChanged and then onDismiss. Failure writes the exception's message into the caller's
 * error state.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.net.ThingsApi
import java.util.concurrent.CancellationException

/** Deletes the asset; on success notifies and dismisses, on failure shows the error message.
 *  Cancellation is rethrown rather than reported. */
private suspend fun deleteAssetAction(
    context: Context,
    asset: ThingsApi.Asset,
    onChanged: () -> Unit,
    onDismiss: () -> Unit,
    error: MutableState<String?>,
) {
    val result =
        try {
            ThingsApi.deleteAsset(context, asset.id)
            Result.success(Unit)
        } catch (e: CancellationException) {
            // This is rethrown so that a cancelled coroutine stops instead of showing up as an
            // error message.
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
    result
        .onSuccess {
            onChanged()
            onDismiss()
        }
        .onFailure {
            error.value = it.message
        }
}
