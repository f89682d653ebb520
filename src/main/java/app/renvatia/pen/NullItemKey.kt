/*
 * Key function that ignores its item and always returns null.
 */
package app.renvatia.pen

class NullItemKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
