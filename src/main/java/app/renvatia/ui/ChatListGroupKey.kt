/*
 * Turns an index into the key of the group item at it.
 */
package app.renvatia.ui

internal class ChatListGroupKey(
  private val key: (Any) -> Any,
  private val items: List<Any>,
) : (Int) -> Any {
  override fun invoke(index: Int): Any = key(items[index])
}
