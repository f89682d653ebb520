/*
 * Fetches media buckets as name-and-count pairs; cancellation is rethrown, and any other failure
 * yields an empty list.
 */
package app.renvatia.ui

import android.content.Context

import app.renvatia.media.MediaOriginal

import java.util.concurrent.CancellationException

internal suspend fun loadGalleryBuckets(ctx: Context): List<Pair<String, Int>> =
    try { MediaOriginal.buckets(ctx).map { it.name to it.count } } catch (e: CancellationException) { throw e } catch (_: Throwable) { emptyList() }
