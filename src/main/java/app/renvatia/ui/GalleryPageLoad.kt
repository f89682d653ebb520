/*
 * Loads the first gallery page, passing 0 where the paging load passes the loaded count;
 * cancellation propagates and any other failure gives an empty list.
 */
package app.renvatia.ui

import android.content.Context

import androidx.compose.runtime.MutableState

import app.renvatia.media.MediaOriginal

import java.util.concurrent.CancellationException

internal suspend fun loadGalleryPage(
    ctx: Context,
    page: Int,
    kindState: MutableState<Boolean>,
    bucketState: MutableState<String>,
): List<MediaOriginal.Item> =
    try { MediaOriginal.gallery(ctx, 0, page, kindState.value, bucketState.value) } catch (e: CancellationException) { throw e } catch (_: Throwable) { emptyList() }
