/*
 * Turns an item key function into an index lookup over items.
 */
package app.renvatia.ui

import app.renvatia.net.AdultApi

class AdultVaultItemKey(
    private val key: (Any?) -> Any?,
    private val items: List<AdultApi.File>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
