/*
 * Function object that returns a null key for every item.
 */
package app.renvatia.ui

object YearDefaultItemKey : (Any?) -> Any? {
    override fun invoke(item: Any?) = null
}
