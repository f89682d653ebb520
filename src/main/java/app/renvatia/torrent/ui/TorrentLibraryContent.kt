/*
 * Shows the torrent library as a placeholder when the list is empty, a row of filter chips, and a
 * scrolling list of the torrents that pass the current filter. The selected filter lives in
 * filterState: the chips write to it, and the list reads it each time the UI redraws. Every other
 * state holder is passed unchanged to TorrentLibraryItem, so each row reads and updates the same
 * selection, player, working-count and error state.
 */
package app.renvatia.torrent.ui

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.media3.exoplayer.ExoPlayer
import app.renvatia.core.design.R
import app.renvatia.torrent.TorrentFilter
import app.renvatia.torrent.TorrentLibraryState
import app.renvatia.torrent.TorrentSnapshot
import app.renvatia.ui.C
import app.renvatia.ui.S
import app.renvatia.ui.Txt
import app.renvatia.ui.kit.ChipBar
import app.renvatia.ui.kit.themedArt
import kotlinx.coroutines.CoroutineScope

@Composable
internal fun ColumnScope.TorrentLibraryContent(
    list: List<TorrentSnapshot>,
    scope: CoroutineScope,
    ctx: Context,
    owner: String,
    working: Boolean,
    filterState: MutableState<TorrentFilter>,
    selectedHashState: MutableState<String?>,
    playerFileState: MutableState<String?>,
    finishedState: MutableState<Boolean>,
    playerState: MutableState<ExoPlayer?>,
    workingCountState: MutableIntState,
    errorState: MutableState<String?>,
) {
    // There is no early return here, so the chip bar and an empty list are still laid out below
    // the placeholder.
    if (list.isEmpty()) {
        Column(
            Modifier.fillMaxWidth().padding(S.xl), Arrangement.Top, Alignment.CenterHorizontally,
        ) {
            // When themedArt yields null, the image is skipped and only the text is shown.
            themedArt(R.drawable.game_torrent_v233)?.let { painter ->
                Image(
                    painterResource(painter), null,
                    Modifier.fillMaxWidth().height(180.dp).padding(top = S.md),
                )
            }
            Text(stringResource(R.string.mobile_torrentEmpty), Modifier.padding(S.md), color = C.muted, style = Txt.sm)
        }
    }
    // Chip label for each filter, in enum order
    val filterLabels = TorrentFilter.entries.associateWith { filter ->
        stringResource(
            when (filter) {
                TorrentFilter.ALL -> R.string.mobile_playAll
                TorrentFilter.DOWNLOADING -> R.string.mobile_torrentDownloading
                TorrentFilter.READY -> R.string.mobile_torrentReady
                TorrentFilter.WATCHED -> R.string.mobile_torrentWatched
                TorrentFilter.SAVED -> R.string.mobile_torrentSaved
            },
        )
    }
    // The chips pass labels, not filters, so the callback finds the first map entry whose label
    // matches. If two filters resolved to the same text, the one earlier in enum order would
    // always be chosen.
    ChipBar(
        filterLabels.values.toList(),
        filterLabels.getValue(filterState.value),
        { label -> filterState.value = filterLabels.entries.first { it.value == label }.key },
        Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(horizontal = S.sm),
    )
    // This list is recomputed from filterState.value on every recomposition.
    // TorrentLibraryState.matches alone decides which torrents are kept.
    val filtered = list.filter { torrent ->
        TorrentLibraryState.matches(filterState.value, torrent)
    }
    // This message appears only when torrents exist but none pass the filter, so it never shows
    // alongside the empty-library placeholder.
    if (filtered.isEmpty() && list.isNotEmpty()) {
        Text(stringResource(R.string.mobile_torrentFilterEmpty), Modifier.padding(S.md), color = C.muted, style = Txt.sm)
    }

    // weight(1f) gives the list whatever column height is left after the chips and messages.
    LazyColumn(
        Modifier.weight(1f),
        contentPadding = PaddingValues(horizontal = S.md, vertical = S.sm),
        verticalArrangement = Arrangement.spacedBy(S.xs),
    ) {
        // Rows are keyed by record hash so they keep their identity when the list changes. Compose
        // requires these keys to be unique within the list.
        items(filtered, key = { it.record.hash }) { torrent ->
            TorrentLibraryItem(
                torrent,
                scope,
                ctx,
                owner,
                working,
                selectedHashState,
                playerFileState,
                finishedState,
                playerState,
                workingCountState,
                errorState,
            )
        }
    }

}
