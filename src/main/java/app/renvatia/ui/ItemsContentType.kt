/*
 * Turns a per-element content-type function into an index-based one via items[i].
 */
package app.renvatia.ui

class ItemsContentType(
  private val contentType: (Any?) -> Any?,
  private val items: List<*>,
) : (Int) -> Any? {
  override fun invoke(i: Int): Any? = contentType.invoke(items[i])
}
