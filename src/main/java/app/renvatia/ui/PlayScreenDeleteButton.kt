/*
 * Shows a delete button for a playlist menu. A click closes the menu, then deletes the playlist on
 * the server in a coroutine launched from the given scope. If the delete succeeds, the button
 * clears the current selection when it pointed at that playlist and increments the reload counter.
 * If it fails, the exception message goes into the shared error state.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.renvatia.net.MusicApi
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
private fun PlayScreenDeleteButton(
    playlist: MusicApi.Playlist,
    scope: CoroutineScope,
    context: Context,
    playlistMenu: MutableState<MusicApi.Playlist?>,
    playlistId: MutableState<String?>,
    reloadCount: MutableState<Int>,
    error: MutableState<String?>,
) {
    // Capture the id before the menu is dismissed and the delete runs asynchronously.
    TextButton(onClick = remember(playlist, scope, context, playlistId) {
        {
            val id = playlist.id
            playlistMenu.value = null
            scope.launch {
                // Cancellation propagates; any other failure is reported through the error state.
                val result = try {
                    MusicApi.deletePlaylist(context, id)
                    Result.success(Unit)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    Result.failure(e)
                }
                result
                    .onSuccess {
                        // The selection is cleared only if it still equals the deleted id, so a
                        // playlist picked while the delete was running stays selected.
                        if (playlistId.value == id) playlistId.value = null
                        reloadCount.value++
                    }
                    .onFailure { error.value = it.message }
            }
        }
    }) { Text("删除") }
}
