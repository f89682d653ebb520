/*
 * Requests more gallery items, passing the number already loaded, page, and the current kind and
 * bucket values.
 */
package app.renvatia.ui

import android.content.Context

import androidx.compose.runtime.MutableState

import app.renvatia.media.MediaOriginal

import java.util.concurrent.CancellationException

internal suspend fun loadGalleryMore(
    ctx: Context,
    page: Int,
    itemsState: MutableState<List<MediaOriginal.Item>>,
    kindState: MutableState<Boolean>,
    bucketState: MutableState<String>,
): List<MediaOriginal.Item> =
    try {
        MediaOriginal.gallery(ctx, itemsState.value.size, page, kindState.value, bucketState.value)
    } catch (e: CancellationException) {
        // Rethrown so cancellation propagates; other failures become an empty result.
        throw e
    } catch (_: Throwable) {
        emptyList()
    }
