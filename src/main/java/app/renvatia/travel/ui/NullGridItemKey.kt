/*
 * Grid counterpart that returns null for every item it receives.
 */
package app.renvatia.travel.ui

/** Default content type for grid items: none. */
internal object NullGridItemKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): (Nothing?) {
        return null
    }
}
