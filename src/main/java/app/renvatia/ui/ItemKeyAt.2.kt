/*
 * Turns a per-listing key function into an index lookup, returning key of items[i].
 */
package app.renvatia.ui

import app.renvatia.net.MarketplaceApi

private class ItemKeyAt(private val key: (MarketplaceApi.Listing) -> Any?, private val items: List<MarketplaceApi.Listing>) : (Int) -> Any? {
  override operator fun invoke(i: Int): Any? = key(items[i])
}
