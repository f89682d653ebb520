/*
 * A content type function that returns null for every item given.
 */
package app.renvatia.ui

object NullContentType : (Any) -> Any? { override fun invoke(item: Any) = null }
