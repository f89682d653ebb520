/*
 * Loads a small preview bitmap for one media item, picking the API by platform level and turning
 * any failure into null.
 */
package app.renvatia.ui

import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.provider.MediaStore
import android.util.Size

import app.renvatia.media.MediaOriginal

import java.util.concurrent.CancellationException

/** A cheap system thumbnail of about 256px, not a full decode; null when it can't be loaded. */
internal fun loadThumbnail(
    context: Context,
    item: MediaOriginal.Item,
): Bitmap? =
    try {
        // From Android Q onward, the resolver builds the thumbnail straight from the item's
        // content URI, bounded to 256x256.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            context.contentResolver.loadThumbnail(item.uri, Size(256, 256), null)
        } else if (item.isVideo) {
            // Before Q, videos and images are looked up in separate MediaStore thumbnail tables by
            // numeric id rather than by URI.
            @Suppress("DEPRECATION")
            MediaStore.Video.Thumbnails.getThumbnail(
                context.contentResolver,
                item.id,
                MediaStore.Video.Thumbnails.MINI_KIND,
                null,
            )
        } else {
            @Suppress("DEPRECATION")
            MediaStore.Images.Thumbnails.getThumbnail(
                context.contentResolver,
                item.id,
                MediaStore.Images.Thumbnails.MINI_KIND,
                null,
            )
        }
    } catch (e: CancellationException) {
        // Cancellation is rethrown so that a cancelled caller still stops, instead of the cancel
        // being swallowed as a failed load.
        throw e
    } catch (e: Throwable) {
        null
    }
