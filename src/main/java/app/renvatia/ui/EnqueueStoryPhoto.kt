/*
 * Queues one photo through Uploads.enqueue as a single-item list, with fixed category and then
 * values.
 */
package app.renvatia.ui

import android.content.Context
import android.net.Uri

import app.renvatia.work.Uploads

internal suspend fun enqueueStoryPhoto(ctx: Context, uri: Uri) {
    Uploads.enqueue(ctx, listOf(uri), "stories", "story")
}
