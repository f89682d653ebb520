/*
 * Turns a per-element key function into an index-based one by reading items[i].
 */
package app.renvatia.ui

class AccessItemsKey(
  private val key: (Any?) -> Any?,
  private val items: List<*>,
) : (Int) -> Any? {
  override fun invoke(i: Int): Any? = key.invoke(items[i])
}
