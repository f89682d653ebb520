/*
 * Removes the selected ids from an album via PhotosApi, then clears the selection, bumps the
 * reload counter and runs the optional callback, even after a reported failure.
 */
package app.renvatia.ui

import android.content.Context

import androidx.compose.runtime.MutableState

import app.renvatia.net.PhotosApi

import java.util.concurrent.CancellationException

private suspend fun removeSelectedFromAlbum(
    ctx: Context,
    albumId: String?,
    selected: MutableState<Set<String>>,
    onChangedAlbum: (() -> Unit)?,
    err: (String?) -> Unit,
    reload: MutableState<Int>
) {
    // Cancellation propagates; any other failure is reported as an error message.
    try {
        PhotosApi.removeFromAlbum(ctx, albumId!!, selected.value.toList())
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        err(e.message)
    }
    selected.value = emptySet()
    // Gives readers of reload a new value, e.g. 3 becomes 4.
    reload.value = reload.value + 1
    onChangedAlbum?.invoke()
}
