/*
 * Creates a named folder inside the open folder or the listing's root, then toggles reload on
 * success or stores the failure message.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.net.DriveApi
import java.util.concurrent.CancellationException

internal suspend fun createFilesFolder(context: Context, name: String, listing: DriveApi.Listing?, folderId: MutableState<String?>, reload: MutableState<Boolean>, error: MutableState<String?>, newFolderOpen: MutableState<Boolean>, )
{
    runCatching {
        DriveApi.createFolder(context, name, folderId.value ?: listing?.rootFolderId)
    }.onFailure { t ->
        // Cancellation is propagated rather than reported
        if (t is CancellationException) throw t
    }.onSuccess {
        // Flipping instead of setting true changes the state on every success.
        reload.value = !reload.value
    }.onFailure { t ->
        error.value = t.message
    }
    // Skipped when a cancellation was rethrown, so the dialog stays open.
    newFolderOpen.value = false
}
