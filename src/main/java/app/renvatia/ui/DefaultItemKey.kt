/*
 * Key function that returns null for every listing, so no key is supplied.
 */
package app.renvatia.ui

import app.renvatia.net.MarketplaceApi

private object DefaultItemKey : (MarketplaceApi.Listing) -> Any? {
  override operator fun invoke(item: MarketplaceApi.Listing): Any? = null
}
