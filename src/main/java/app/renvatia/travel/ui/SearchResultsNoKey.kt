/*
 * Returns null for any item, including null itself.
 */
package app.renvatia.travel.ui

// Default content type of the result rows: none.
object ResultKey : (Any?) -> Nothing? {

    override fun invoke(item: Any?): Nothing? = null
}
