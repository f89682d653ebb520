/*
 * Fetches media buckets from MediaOriginal. Any failure gives an empty list, but cancellation is
 * rethrown so coroutine cancellation still propagates.
 */
package app.renvatia.ui

import android.content.Context
import app.renvatia.media.MediaOriginal
import java.util.concurrent.CancellationException

internal fun galleryGridBuckets(ctx: Context): List<MediaOriginal.Bucket> =
    try {
        MediaOriginal.buckets(ctx)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        emptyList()
    }
