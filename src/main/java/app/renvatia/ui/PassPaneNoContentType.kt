/*
 * Stateless singleton function that returns null for every item, assigning no content type.
 */
package app.renvatia.ui

/** Default content type for pass list items: none. */
object PassPaneNoContentType : (Any?) -> Nothing? {
    override fun invoke(p1: Any?): Nothing? = null
}
