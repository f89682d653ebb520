/*
 * Loads sticker sets once from the API, caching a successful non-empty result in sets and
 * otherwise returning FALLBACK_SETS.
 */
package app.renvatia.ui

import android.content.Context
import app.renvatia.net.ApiClient

internal object StickerCatalog {
    @Volatile var sets: List<StickerSet>? = null

    suspend fun load(context: Context): List<StickerSet> {
        sets?.let { return it }
        // Any network or parse failure, or a list where every set has no names, yields null here.
        val fetched = runCatching {
            val root = ApiClient.get(context, "/graphics/stickers/sets.json")
            val array = root.getJSONArray("sets")
            (0 until array.length())
                .map { array.getJSONObject(it) }
                .map { set ->
                    val names = set.getJSONArray("names")
                    StickerSet(
                        id = set.getString("id"),
                        path = set.getString("path"),
                        names = (0 until names.length()).map { names.getString(it) },
                    )
                }
                .filter { it.names.isNotEmpty() }
                .ifEmpty { null }
        }.getOrNull()
        // Fallback results are not cached, so the next load retries the fetch.
        return fetched?.also { sets = it } ?: FALLBACK_SETS
    }
}
