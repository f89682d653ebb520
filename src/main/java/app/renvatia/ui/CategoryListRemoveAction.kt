/*
 * Holds an item and the remove callback, so a click removes that item.
 */
package app.renvatia.ui

import app.renvatia.net.PassApi

internal class CategoryListRemoveAction(
  internal val remove: (PassApi.Item) -> Unit,
  internal val item: PassApi.Item
) : () -> Unit {

  override fun invoke() {
    remove(item)
  }
}
