/*
 * Turns a per-listing content type function into an index lookup by calling contentType on
 * items[i].
 */
package app.renvatia.ui

import app.renvatia.net.MarketplaceApi

private class ItemContentTypeAt(private val contentType: (MarketplaceApi.Listing) -> Any?, private val items: List<MarketplaceApi.Listing>) : (Int) -> Any? {
  override operator fun invoke(i: Int): Any? = contentType(items[i])
}
