/*
 * Fetches the gallery page that follows the items already held, using the current kind and bucket
 * filters.
 */
package app.renvatia.ui

import android.content.Context
import app.renvatia.media.MediaOriginal
import java.util.concurrent.CancellationException

internal fun galleryGridMore(
    ctx: Context, page: Int, items: androidx.compose.runtime.MutableState<List<MediaOriginal.Item>>,
    kind: androidx.compose.runtime.MutableState<MediaOriginal.Kind>,
    bucket: androidx.compose.runtime.MutableState<MediaOriginal.Bucket?>
): List<MediaOriginal.Item> = try {
    // items.value.size is the start position: with 60 items loaded, 60 is passed. Errors give an
    // empty list, and cancellation is rethrown.
    MediaOriginal.gallery(ctx, items.value.size, page, kind.value, bucket.value)
} catch (e: CancellationException) {
    throw e
} catch (e: Throwable) {
    emptyList()
}
