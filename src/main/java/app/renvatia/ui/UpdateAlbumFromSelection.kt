/*
 * Sets the album cover to a selected image via PhotosApi, then clears the selection and runs the
 * optional callback, even after a reported failure.
 */
package app.renvatia.ui

import android.content.Context

import androidx.compose.runtime.MutableState

import app.renvatia.net.PhotosApi

import java.util.concurrent.CancellationException

private suspend fun updateAlbumFromSelection(
    ctx: Context,
    albumId: String?,
    selected: MutableState<Set<String>>,
    onChangedAlbum: (() -> Unit)?,
    err: (String?) -> Unit
) {
    // Cancellation propagates; any other failure is reported as an error message.
    try {
        // first() throws on an empty set, and the catch below reports that as an error.
        PhotosApi.updateAlbum(ctx, albumId!!, coverFileId = selected.value.first())
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        err(e.message)
    }
    selected.value = emptySet()
    onChangedAlbum?.invoke()
}
