/*
 * Turns a per-item key function into an index-based one by reading items[index].
 */
package app.renvatia.ui

import app.renvatia.net.AdultApi

private fun adultVaultItemKey(
    key: (Any?) -> Any?,
    items: List<*>
): (Int) -> Any? = { index -> key(items[index]) }

/*
 * Turns an item key function into an index lookup over items.
 */
class AdultVaultItemKey(
    private val key: (Any?) -> Any?,
    private val items: List<AdultApi.File>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
