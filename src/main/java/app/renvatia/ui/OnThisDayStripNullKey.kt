/*
 * A key function that returns null for every item.
 */
package app.renvatia.ui

object OnThisDayStripNullKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
