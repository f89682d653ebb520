/*
 * Caches up to 48 rendered thumbnails in memory, evicting the least recently used, looked up by id
 * and version together.
 */
package app.renvatia.pen

import android.util.LruCache
import androidx.compose.ui.graphics.ImageBitmap

/**
 * LRU of rendered thumbnails keyed by `id@v`, so a new version never hits an old entry.
 */
private object Thumbs {
    private val cache = LruCache<String, ImageBitmap>(48)
    fun get(id: String, v: String): ImageBitmap? = cache.get("$id@$v")
    fun put(id: String, v: String, b: ImageBitmap) {
        cache.put("$id@$v", b)
    }
}
