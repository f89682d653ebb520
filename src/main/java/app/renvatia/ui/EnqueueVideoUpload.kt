/*
 * Queues one Uri with Uploads in a one-item list, passing play/movie and movie.
 */
package app.renvatia.ui

import android.content.Context
import android.net.Uri
import app.renvatia.work.Uploads

suspend fun enqueueVideoUpload(ctx: Context, uri: Uri) {
    Uploads.enqueue(ctx, listOf(uri), "play/movie", "movie")
}
