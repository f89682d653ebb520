/*
 * A button that sends the track id, the typed handle and the message to MusicApi.shareTo in a
 * coroutine on the given scope. The outcome is wrapped in a Result. Success shows a toast and
 * closes both the share dialog and the menu. Failure puts the message into the shared errorState
 * and closes only the share dialog, leaving the menu open to show the error.
 */
package app.renvatia.ui

import android.content.Context
import android.widget.Toast

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import app.renvatia.core.design.R
import app.renvatia.net.MusicApi

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
internal fun TrackMenuShareButton(
    scope: CoroutineScope,
    context: Context,
    track: MusicApi.Track,
    onDismiss: () -> Unit,
    handle: MutableState<String>,
    message: MutableState<String>,
    shareOpen: MutableState<Boolean>,
    errorState: MutableState<String?>,
) {
    TextButton(
        onClick = remember(scope, context, track, onDismiss) {
            {
                scope.launch {
                    val result = try {
                        MusicApi.shareTo(context, track.id, handle.value, message.value, false)
                        Result.success(Unit)
                    } catch (e: CancellationException) {
                        // Cancellation must propagate instead of being shown as a share error.
                        throw e
                    } catch (e: Throwable) {
                        Result.failure(e)
                    }
                    result.onSuccess {
                        Toast.makeText(context, context.getString(R.string.mobile_shared), Toast.LENGTH_SHORT).show()
                        shareOpen.value = false
                        onDismiss()
                    }.onFailure {
                        errorState.value = it.message
                        shareOpen.value = false
                    }
                }
            }
        },
        enabled = handle.value.isNotBlank(),
        content = trackMenuShareLabel(),
    )
}
