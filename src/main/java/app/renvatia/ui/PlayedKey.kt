/*
 * Maps a list index to that item's computed key.
 */
package app.renvatia.ui

class PlayedKey(val key: (Any?) -> Any?, val items: List<Any>): Function1<Int, Any?> {
    override fun invoke(i: Int): Any? {
        val item = items[i]
        return key(item)
    }
}
