package app.renvatia.ui

import android.content.Context
import android.widget.Toast

import androidx.compose.runtime.MutableState

import app.renvatia.core.design.R
import app.renvatia.net.MusicApi

import java.util.concurrent.CancellationException

// Shares a track under the given handle. On success the share dialog and the menu close; on failure
// the message goes to the error state and the share dialog closes. Cancellation is rethrown.
suspend fun shareTrack(
    context: Context,
    track: MusicApi.Track,
    handle: MutableState<String>,
    onDismiss: () -> Unit,
    shareOpen: MutableState<Boolean>,
    error: MutableState<String?>
) {
    val outcome =
        try {
            MusicApi.shareTo(context, track.id, handle.value)
            Result.success(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
    outcome.onSuccess {
            Toast.makeText(context, context.getString(R.string.mobile_shared), Toast.LENGTH_SHORT).show()
            shareOpen.value = false
            onDismiss()
        }
    // On failure only the share dialog closes; onDismiss is not called, so the menu stays open.
    outcome.onFailure { e -> error.value = e.message
            shareOpen.value = false }
}
