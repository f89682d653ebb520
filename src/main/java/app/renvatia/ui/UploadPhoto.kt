/*
 * Queues a single photo upload under category "stories" with then set to "story".
 */
package app.renvatia.ui

import android.content.Context
import android.net.Uri
import app.renvatia.work.Uploads

suspend fun uploadPhoto(ctx: Context, uri: Uri) {
    Uploads.enqueue(ctx, listOf(uri), category = "stories", then = "story")
}
