/*
 * Singleton giving null for any element, so no distinct content type is declared.
 */
package app.renvatia.ui

object ItemsNullContentType : (Any?) -> Nothing? {
  override fun invoke(p1: Any?): Nothing? = null
}
