package app.renvatia.ui

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import app.renvatia.net.DriveApi
import app.renvatia.work.Uploads

/** Enqueues [uris] onto the background upload worker into the open folder (or the root). */
private suspend fun enqueueUploads(
    ctx: Context,
    uris: List<Uri>,
    listing: DriveApi.Listing?,
    folderId: MutableState<String?>,
) {
  // With no folder open, uploads go to the root; if no listing has loaded yet either, folderId is
  // null.
  Uploads.enqueue(ctx, uris, "drive", folderId = folderId.value ?: listing?.rootFolderId)
}
