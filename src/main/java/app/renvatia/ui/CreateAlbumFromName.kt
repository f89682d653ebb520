package app.renvatia.ui

import android.content.Context

import androidx.compose.runtime.MutableState

import app.renvatia.net.PhotosApi

import java.util.concurrent.CancellationException

// Creates an album from the trimmed name; on success leaves adding mode and
// triggers a reload, on failure reports the error message.
internal suspend fun createAlbumFromName(
    context: Context,
    nameState: MutableState<String>,
    addingState: MutableState<Boolean>,
    reloadState: MutableState<Int>,
    errorState: MutableState<String?>,
) {
    val result = try {
        Result.success(PhotosApi.createAlbum(context, nameState.value.trim()))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Result.failure(e)
    }
    result.fold(
        { addingState.value = false; reloadState.value++ },
        { errorState.value = it.message },
    )
}
