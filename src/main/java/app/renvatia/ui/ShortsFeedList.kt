/*
 * Shows the shorts as a scrollable list of rows, each with a thumbnail, a caption and a duration.
 * Tapping a row animates the shared pager to that row's index. The list and the pager read the
 * same items state, so a row's index is also its page index.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.renvatia.net.LocalDay
import app.renvatia.net.StoriesApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// List of shorts; tapping one scrolls the pager to it.
@Composable
private fun ShortsFeedList(
    scope: CoroutineScope,
    pager: PagerState,
    context: Context,
    items: MutableState<List<StoriesApi.Short>>,
) {
    LazyColumn(
        modifier = Modifier.fillMaxSize().background(C.surface).padding(S.md),
        verticalArrangement = Arrangement.spacedBy(S.sm),
    ) {
        // Rows are keyed by story id so each row's state stays with its short when the list
        // changes. Ids must be distinct, because the lazy list rejects duplicate keys.
        items(items.value.size, key = { items.value[it].id }) { index ->
            val story = items.value[index]
            // Scroll the pager to this short.
            val open = Modifier
                .fillMaxWidth()
                .pressable { scope.launch { pager.animateScrollToPage(index) } }
                .padding(S.sm)
            Row(open, verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(S.sm)) {
                // Show thumbnail.
                RemoteThumb(story.thumbUrl, Modifier.width(68.dp).height(96.dp))
                Column(Modifier.weight(1f)) {
                    // A null or blank caption falls back to the short's takenAt day, formatted
                    // through LocalDay.of.
                    Text(story.caption?.takeIf(String::isNotBlank) ?: LocalDay.of(context, story.takenAt),
                        color = C.ink, style = Txt.sm)
                    // For 125000 ms, 125000 / 60000 is 2 and 125000 / 1000 % 60 is 5, which shows
                    // "2:05". A null duration shows a dash.
                    Text(story.durationMs?.let { "%d:%02d".format(it / 60_000, it / 1_000 % 60) } ?: "—",
                        color = C.muted, style = Txt.xs)
                    // The play icon marks only the row whose index equals the pager's current
                    // page.
                    if (index == pager.currentPage) Icon(Ink.play, null, tint = C.iconTone)
                }
            }
        }
    }
}
