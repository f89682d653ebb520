/*
 * Queues the given URIs for upload with the drive provider, into the open folder or else the
 * listing's root.
 */
package app.renvatia.ui

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import app.renvatia.net.DriveApi
import app.renvatia.work.Uploads

internal suspend fun enqueueFilesUploads(context: Context, uris: List<Uri>, listing: DriveApi.Listing?, folderId: MutableState<String?>, ): Unit
{
    // If both are null, rootId is passed as null.
    val folder = folderId.value ?: listing?.rootFolderId
    Uploads.enqueue(context, uris, category = "drive", folderId = folder)
}
