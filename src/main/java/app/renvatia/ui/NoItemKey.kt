/*
 * Key function that returns null for every item it is given.
 */
package app.renvatia.ui

object NoItemKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
