/*
 * Stateless singleton function that returns null for every item, assigning no content type.
 */
package app.renvatia.ui

/** Default content type for member list items: none. */
object MembersPaneNoContentType : (Any?) -> Nothing? {
    override fun invoke(p1: Any?): Nothing? = null
}
