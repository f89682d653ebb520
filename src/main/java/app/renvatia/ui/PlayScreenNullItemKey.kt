/*
 * Ignores its argument and always returns null, so no item gets a key.
 */
package app.renvatia.ui

/** Default item key: no key for any item. */
private object PlayScreenNullItemKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
