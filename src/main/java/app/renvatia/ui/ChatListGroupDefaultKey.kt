/*
 * Default key function that ignores its item and always returns null.
 */
package app.renvatia.ui

internal object ChatListGroupDefaultKey : (Any?) -> Nothing? {
  override fun invoke(item: Any?): Nothing? = null
}
