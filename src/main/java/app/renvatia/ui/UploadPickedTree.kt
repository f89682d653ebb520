package app.renvatia.ui

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import app.renvatia.net.DriveApi

/** Uploads a whole picked folder tree into the open folder (or root), then refreshes the listing. */
private suspend fun uploadPickedTree(
    ctx: Context,
    tree: Uri,
    folderId: MutableState<String?>,
    listing: MutableState<DriveApi.Listing?>,
    reload: MutableState<Int>,
) {
  // Same open-folder-or-root fallback as the enqueue paths; the trailing block refreshes the
  // listing.
  uploadTree(ctx, tree, destinationFolder = folderId.value ?: listing.value?.rootFolderId) {
    load(reload)
  }
}
