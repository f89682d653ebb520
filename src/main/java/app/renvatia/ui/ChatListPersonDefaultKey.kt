/*
 * Default key function that ignores its item and always returns null.
 */
package app.renvatia.ui

internal object ChatListPersonDefaultKey : (Any?) -> Nothing? {
  override fun invoke(item: Any?): Nothing? = null
}
