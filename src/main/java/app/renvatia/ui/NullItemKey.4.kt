/*
 * Function that ignores its argument and always returns null.
 */
package app.renvatia.ui

private object NullItemKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? {
        return null
    }

}
