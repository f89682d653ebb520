/*
 * Fetches a small thumbnail bitmap for a media item and returns null if loading fails. On Android
 * Q and later it asks the content resolver by uri; earlier versions use MediaStore's older
 * thumbnail calls by id.
 */
package app.renvatia.ui

import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.provider.MediaStore
import android.util.Size

import app.renvatia.media.MediaOriginal

import java.util.concurrent.CancellationException

/**
 * runCatching also catches cancellation, so that case is rethrown to keep it from turning into a
 * null.
 */
internal fun loadThumbnail(context: Context, item: MediaOriginal.Item): Bitmap? = runCatching {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        context.contentResolver.loadThumbnail(item.uri, Size(256, 256), null)
    } else if (item.isVideo) {
        @Suppress("DEPRECATION")
        MediaStore.Video.Thumbnails.getThumbnail(context.contentResolver, item.id, MediaStore.Video.Thumbnails.MINI_KIND, null)
    } else {
        @Suppress("DEPRECATION")
        MediaStore.Images.Thumbnails.getThumbnail(context.contentResolver, item.id, MediaStore.Images.Thumbnails.MINI_KIND, null)
    }
}.onFailure { if (it is CancellationException) throw it }.getOrNull()
