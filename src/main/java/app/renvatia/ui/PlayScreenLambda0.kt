/*
 * Shares a playlist in the background when invoked. It launches a coroutine on the given scope
 * that calls MusicApi.sharePlaylist with the playlist id and the current handle and message. On
 * success it shows a short toast. In every non-cancelled outcome it clears sharePlaylistOpen.
 */
package app.renvatia.ui

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import app.renvatia.core.design.R
import app.renvatia.net.MusicApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

private class PlayScreenLambda0(
    private val playlist: MusicApi.Playlist,
    private val scope: CoroutineScope,
    private val handle: MutableState<String>,
    private val context: Context,
    private val message: MutableState<String>,
    private val sharePlaylistOpen: MutableState<Boolean>,
    private val error: MutableState<String?>,
) : Function0<Unit> {
    override fun invoke() {
        scope.launch {
            // Cancellation propagates; any other failure is shown and closes the dialog.
            try {
                // Handle and message are read when the coroutine runs, not when this object was
                // built, so the latest typed values are sent.
                MusicApi.sharePlaylist(context, playlist.id, handle.value, message.value)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                error.value = e.message
                sharePlaylistOpen.value = false
                // Returning early skips the success toast, so only a completed call shows it.
                return@launch
            }
            Toast.makeText(
                context,
                context.getString(R.string.mobile_shared),
                Toast.LENGTH_SHORT,
            ).show()
            sharePlaylistOpen.value = false
        }
    }
}
