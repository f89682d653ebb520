/*
 * Returns the key computed for the item at an index.
 */
package app.renvatia.ui

class InboxKey(val key: (Any?) -> Any?, val items: List<Any>): Function1<Int, Any?> {
    override fun invoke(i: Int): Any? {
        val item = items[i]
        return key(item)
    }
}
