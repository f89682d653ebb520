/*
 * Uploads a picked folder tree into the current folder and passes uploadTree a callback that calls
 * load(reloadState).
 */
package app.renvatia.ui

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import app.renvatia.net.DriveApi

internal suspend fun enqueuePickedTree(
    context: Context,
    tree: Uri,
    folderIdState: MutableState<String?>,
    listingState: MutableState<DriveApi.Listing?>,
    reloadState: MutableState<Boolean>,
    load: (MutableState<Boolean>) -> Unit,
) {
    // The destination is chosen the same way as for picked documents, so it may be null.
    val dest = folderIdState.value ?: listingState.value?.rootFolderId
    uploadTree(context, tree, checkNotNull(dest)) { load(reloadState) }
}
