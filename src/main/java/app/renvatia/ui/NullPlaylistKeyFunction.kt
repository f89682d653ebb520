/*
 * Same shape as NullKeyFunction: every playlist gets content type null.
 */
package app.renvatia.ui

// Default content type: null for every item.
object NullPlaylistKeyFunction : (Any?) -> Any? {
    override fun invoke(index: Any?): Any? = null
}
