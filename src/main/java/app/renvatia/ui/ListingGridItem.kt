/*
 * Draws one marketplace listing as a clickable card in a lazy grid, reading it from items at
 * index. Tapping writes the listing id into the shared selected state, the tile's only effect. The
 * card shows category art, title, seller, price, and song and movie counts.
 */
package app.renvatia.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.renvatia.core.design.R
import app.renvatia.net.MarketplaceApi
import app.renvatia.ui.kit.SectionCard
import app.renvatia.ui.kit.ThemeArt

/** One grid tile. Tapping selects the listing. */
@Composable
internal fun LazyGridItemScope.ListingGridItem(
  items: List<MarketplaceApi.Listing>,
  index: Int,
  selected: MutableState<String?>,
) {
  val listing = items[index]
  // The click lambda is remembered per listing and selected state, so recomposition reuses it
  // until either changes; the test tag is market- plus the id.
  SectionCard(
    modifier = Modifier
      .fillMaxWidth()
      .clickable(onClickLabel = null, role = null, onClick = remember(listing, selected) { { selected.value = listing.id } })
      .testTag("market-${listing.id}"),
    content = {
      Column(
        modifier = Modifier.padding(S.md),
        verticalArrangement = Arrangement.spacedBy(S.xs),
        horizontalAlignment = Alignment.Start,
      ) {
        // Only the category music gets the play header art; any other category, unknown ones
        // included, gets the files header.
        ThemeArt(
          res = if (listing.category == "music") R.drawable.game_head_play else R.drawable.game_head_files,
          modifier = Modifier
            .fillMaxWidth()
            .height(100.dp),
        )
        Text(listing.title, style = Txt.h3, color = C.ink)
        Text("@${listing.seller}", style = Txt.xs, color = C.muted)
        // The baht sign is appended to the price before it fills the string resource, so 150
        // becomes 150฿.
        Text(stringResource(R.string.mobile_marketPrice, "${listing.priceThb}฿"), style = Txt.label, color = C.blueText)
        Text(
          stringResource(R.string.mobile_marketCounts, listing.songs.toString(), listing.movies.toString()),
          style = Txt.xs,
          color = C.muted,
        )
      }
    },
  )
}
