/*
 * Queues documents the user picked for upload under the "drive" label.
 */
package app.renvatia.ui

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import app.renvatia.net.DriveApi
import app.renvatia.work.Uploads

internal suspend fun enqueuePickedDocs(
    context: Context,
    uris: List<Uri>,
    folderIdState: MutableState<String?>,
    listingState: MutableState<DriveApi.Listing?>,
) {
    // Uses the listing's root folder when no folder is open, and stays null if neither is known.
    val dest = folderIdState.value ?: listingState.value?.rootFolderId
    Uploads.enqueue(context, uris, "drive", folderId = dest)
}
