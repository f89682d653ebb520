/*
 * Reads items[index] on every call and passes it to contentType, which may return null; an
 * out-of-range index throws.
 */
package app.renvatia.ui

import kotlin.jvm.functions.Function1

/** Maps a list index to the content type of the item at that index. */
class ItemContentTypeAt(
    private val contentType: Function1<Any?, Any?>,
    private val items: List<Any?>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
