/*
 * A shared key function that maps every item, null included, to null.
 */
package app.renvatia.ui

internal object ItemsDefaultKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
