/*
 * Creates an album from the trimmed name. On success it closes the add form and increments a
 * reload counter. On failure it stores the exception's message in error.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.net.PhotosApi
import java.util.concurrent.CancellationException

suspend fun createAlbumAndReload(
    context: Context,
    name: MutableState<String>,
    adding: MutableState<Boolean>,
    reload: MutableState<Int>,
    error: MutableState<String?>,
) {
    // Cancellation is rethrown; any other failure is reported through error.
    val result = try {
        Result.success(PhotosApi.createAlbum(context, name.value.trim()))
    } catch (e: CancellationException) {
        // Rethrowing lets coroutine cancellation propagate instead of becoming an error message.
        throw e
    } catch (e: Throwable) {
        Result.failure(e)
    }
    result.onSuccess {
        adding.value = false
        reload.value += 1
    }
    // A failure with no message leaves error null.
    result.onFailure { error.value = it.message }
}
