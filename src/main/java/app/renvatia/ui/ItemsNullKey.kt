/*
 * Singleton that ignores its argument; a null lazy-list key makes Compose fall back to
 * position-based keys.
 */
package app.renvatia.ui

// Yields null for any lazy list item.
object ItemsNullKey : (Any?) -> Nothing? {
  override fun invoke(p1: Any?): Nothing? = null
}
