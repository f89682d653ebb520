/*
 * Looks up the item at an index and returns its key.
 */
package app.renvatia.ui

class BlockKey(val key: (Any?) -> Any?, val items: List<Any>): Function1<Int, Any?> {
    override fun invoke(i: Int): Any? {
        val item = items[i]
        return key(item)
    }
}
