package app.renvatia.ui

import android.content.Context

import androidx.compose.runtime.MutableState

import app.renvatia.net.DriveApi

import java.util.concurrent.CancellationException

import kotlin.Result

// Create a folder inside the current folder (or the Drive root) then reload
// the listing so it appears. Closes the dialog either way and surfaces any
// error.
private suspend fun createFolderAndReload(
    context: Context,
    name: String,
    listing: DriveApi.Listing?,
    folderId: MutableState<String?>,
    reload: MutableState<Int>,
    error: MutableState<String?>,
    newFolderOpen: MutableState<Boolean>,
) {
    // Cancellation is rethrown; every other failure is kept in the result.
    val result = try {
        // An open folder wins; otherwise the listing's root is used, and parent stays null when
        // both are null.
        val parent = folderId.value ?: listing?.rootFolderId
        Result.success(DriveApi.createFolder(context, name, parent))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Result.failure(e)
    }
    result.onSuccess { reload.value += 1 }
        .onFailure { error.value = it.message }
    // Runs after success or failure, but a rethrown cancellation skips it and leaves the dialog
    // open.
    newFolderOpen.value = false
}
