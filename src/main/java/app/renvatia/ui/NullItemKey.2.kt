/*
 * A single shared function that ignores its argument and always returns null.
 */
package app.renvatia.ui

// Default item key: every item gets no key.
private object NullItemKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
