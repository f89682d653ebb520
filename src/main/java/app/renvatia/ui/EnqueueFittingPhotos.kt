/*
 * Hands the given URIs to Uploads.enqueue, passing category and then unchanged.
 */
package app.renvatia.ui

import android.content.Context
import android.net.Uri

import app.renvatia.work.Uploads

private suspend fun enqueueFittingPhotos(ctx: Context, fitting: List<Uri>, category: String, then: String) {
    Uploads.enqueue(ctx, fitting, category, then)
}
