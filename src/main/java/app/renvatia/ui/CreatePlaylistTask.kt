/*
 * Creates a playlist from the trimmed name and reports back through Compose state. Success clears
 * the new-playlist flag and bumps a reload counter; failure stores the exception message.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.net.MusicApi
import java.util.concurrent.CancellationException

private suspend fun createPlaylistTask(ctx: Context, nameState: MutableState<String>, newPlaylistState: MutableState<Boolean>, reloadState: MutableState<Int>, errorState: MutableState<String?>) {
    // Cancellation is rethrown so the coroutine still stops; any other failure becomes a Result
    val result = try {
        Result.success(MusicApi.createPlaylist(ctx, nameState.value.trim()))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Result.failure(e)
    }
    // Incrementing the counter, say from 3 to 4, changes its value so readers reload.
    if (result.isSuccess) { newPlaylistState.value = false; reloadState.value = reloadState.value + 1 }
    val ex = result.exceptionOrNull()
    if (ex != null) errorState.value = ex.message
}
