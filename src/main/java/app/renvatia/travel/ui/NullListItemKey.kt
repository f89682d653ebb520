/*
 * Function object that ignores its argument and always returns null.
 */
package app.renvatia.travel.ui

/** Default content type for list items: none. */
internal object NullListItemKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): (Nothing?) {
        return null
    }
}
