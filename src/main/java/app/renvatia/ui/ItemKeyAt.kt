/*
 * Looks up items[index] and applies key to it; an index outside items throws
 * IndexOutOfBoundsException.
 */
package app.renvatia.ui

import kotlin.jvm.functions.Function1

/** Maps a list index to the key of the item at that index. */
class ItemKeyAt(
    private val key: Function1<Any?, Any>,
    private val items: List<Any?>
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = key(items[index])
}
