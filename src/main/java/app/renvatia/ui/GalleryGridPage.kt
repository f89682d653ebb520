/*
 * Loads the first gallery page using the current kind and bucket values. It passes 0 where
 * galleryGridMore passes the loaded count. Failure yields an empty list, and cancellation is
 * rethrown.
 */
package app.renvatia.ui

import android.content.Context
import app.renvatia.media.MediaOriginal
import java.util.concurrent.CancellationException

internal fun galleryGridPage(
    ctx: Context, page: Int, kind: androidx.compose.runtime.MutableState<MediaOriginal.Kind>,
    bucket: androidx.compose.runtime.MutableState<MediaOriginal.Bucket?>
): List<MediaOriginal.Item> = try {
    MediaOriginal.gallery(ctx, 0, page, kind.value, bucket.value)
} catch (e: CancellationException) {
    throw e
} catch (e: Throwable) {
    emptyList()
}
