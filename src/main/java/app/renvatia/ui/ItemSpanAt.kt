/*
 * Turns a per-listing span function into an index-based one: the span scope passes through
 * unchanged, and index i is resolved to items[i] before span is called.
 */
package app.renvatia.ui

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import app.renvatia.net.MarketplaceApi

private class ItemSpanAt(
  private val span: (LazyGridItemSpanScope, MarketplaceApi.Listing) -> GridItemSpan,
  private val items: List<MarketplaceApi.Listing>,
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
  override operator fun invoke(scope: LazyGridItemSpanScope, i: Int): GridItemSpan = span(scope, items[i])
}
