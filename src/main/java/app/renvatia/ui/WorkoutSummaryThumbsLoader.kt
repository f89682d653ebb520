/*
 * Decodes a thumbnail for each picked photo Uri on the IO dispatcher, then publishes all results
 * at once as a Uri-to-bitmap map in shared Compose state; load must run inside a coroutine.
 */
package app.renvatia.ui

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.runtime.MutableState

import app.renvatia.share.StoryCard

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the photo-strip thumbnails for [WorkoutSummaryScreen], keyed by their source Uri.
 * Decodes downsampled photos off the main thread; a photo that cannot be decoded is skipped.
 */
class WorkoutSummaryThumbsLoader(
    private val context: Context,
    private val photoUris: MutableState<List<Uri>>,
    private val thumbs: MutableState<Map<Uri, Bitmap>>,
) {
    suspend fun load() {
        val loaded = withContext(Dispatchers.IO) {
            // Uris whose photo fails to decode are left out of the map, and duplicate Uris
            // collapse to one entry.
            photoUris.value.mapNotNull { uri ->
                StoryCard.loadPhoto(context, uri, 160)?.let { uri to it }
            }.toMap()
        }
        thumbs.value = loaded
    }
}
