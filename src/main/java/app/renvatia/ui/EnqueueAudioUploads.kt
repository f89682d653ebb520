/*
 * Queues all picked Uris with Uploads, passing play/music and track alongside.
 */
package app.renvatia.ui

import android.content.Context
import android.net.Uri
import app.renvatia.work.Uploads

suspend fun enqueueAudioUploads(ctx: Context, uris: List<Uri>) {
    Uploads.enqueue(ctx, uris, "play/music", "track")
}
