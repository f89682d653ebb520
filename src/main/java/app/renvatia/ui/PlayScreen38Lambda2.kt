/*
 * Draws the share dialog's confirm button. Its click runs the same flow as PlayScreenLambda0:
 * launch on the scope and send the playlist id with the current handle and message. A success
 * shows a toast, and the dialog closes whether the call succeeds or fails.
 */
package app.renvatia.ui

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.renvatia.core.design.R
import app.renvatia.net.MusicApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

internal class PlayScreen38Lambda2(
    private val scope: CoroutineScope,
    private val context: Context,
    private val playlist: MusicApi.Playlist,
    private val handle: MutableState<String>,
    private val message: MutableState<String>,
    private val sharePlaylistOpen: MutableState<Boolean>,
    private val error: MutableState<String?>,
) {
    @Composable
    operator fun invoke(
        composer: Composer,
        i: Int,
    ) {
        TextButton(
            onClick = {
                scope.launch {
                    // Cancellation propagates; any other failure is shown and closes the dialog.
                    try {
                        MusicApi.sharePlaylist(
                            context,
                            playlist.id,
                            handle.value,
                            message.value,
                        )
                    } catch (e: CancellationException) {
                        // Rethrowing keeps the coroutine cancellable. Without this branch, the
                        // Throwable catch below would swallow cancellation and close the dialog as
                        // if the share had failed.
                        throw e
                    } catch (e: Throwable) {
                        error.value = e.message
                        sharePlaylistOpen.value = false
                        // Leaving here means the toast below is shown only after sharePlaylist
                        // returns normally.
                        return@launch
                    }
                    Toast.makeText(context, context.getString(R.string.mobile_shared), Toast.LENGTH_SHORT).show()
                    sharePlaylistOpen.value = false
                }
            },
            enabled = handle.value.isNotBlank(),
            content = ComposableSingletonsPlayScreenKt.lambda8,
        )
    }
}
