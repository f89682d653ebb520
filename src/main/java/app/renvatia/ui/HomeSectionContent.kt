/*
 * Draws a heading and a horizontal row of entry thumbnails as a ColumnScope extension, so it fits
 * inside a caller's column. Tapping a thumbnail writes that entry into the shared viewing state;
 * whatever owns that state decides how to show it.
 */
package app.renvatia.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.renvatia.core.design.R
import app.renvatia.net.HomeApi

/** Stories strip of today's and on-this-day entries — a thumbnail per entry, tap to view it. */
private class HomeSectionContent(
    private val home: HomeApi.Home,
    private val viewing: MutableState<HomeApi.Entry?>,
) {

    @Composable
    @Suppress("UnusedReceiverParameter")
    operator fun ColumnScope.invoke() {
        val todayLabel = stringResource(R.string.common_today)
        // The second label is null when there are no on-this-day entries, so BandHeading gets no
        // second label then.
        val onThisDayLabel = if (home.onThisDay.isNotEmpty()) stringResource(R.string.home_onThisDay) else null
        BandHeading("stories", todayLabel, onThisDayLabel)
        LazyRow(
            modifier = Modifier.padding(horizontal = S.md),
            horizontalArrangement = Arrangement.spacedBy(S.sm),
        ) {
            // Today's entries come first, then on-this-day ones, so 3 and 2 give five thumbnails
            // in that order. With no key given, items are tracked by position.
            items(home.todays + home.onThisDay) { e ->
                Thumb(url = e.thumbUrl, Modifier.size(84.dp).clickable { viewing.value = e })
            }
        }
        Spacer(Modifier.height(S.md))
    }
}
