/*
 * Maps a list index to key(items[index]). An out-of-range index throws.
 */
package app.renvatia.ui

internal class ItemKeyFunction(
    private val key: Function1<Any?, Any>,
    private val items: List<Any?>,
) : Function1<Int, Any> {
    override operator fun invoke(index: Int): Any {
        return key(items[index])
    }
}
