/*
 * Ignores its argument, so all items share a single content type.
 */
package app.renvatia.ui

// Default content type: null for every item.
object NullKeyFunction : (Any?) -> Any? {
    override fun invoke(index: Any?): Any? = null
}
