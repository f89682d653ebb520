/*
 * Renders the body of a track's menu sheet: a header with the title and optional artist, an error
 * banner, and a card holding the menu actions. The sheet keeps no state of its own. Every
 * parameter is passed unchanged to TrackMenuSectionContent. errorState is shared with those
 * actions, so any message they write shows in the banner above them on the next recomposition.
 */
package app.renvatia.ui

import android.content.Context

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.media3.common.MediaItem

import app.renvatia.net.MusicApi
import app.renvatia.ui.kit.BannerTone
import app.renvatia.ui.kit.Banner
import app.renvatia.ui.kit.SectionCard

import kotlinx.coroutines.CoroutineScope

@Composable
internal fun ColumnScope.TrackMenuSheetContent(
    track: MusicApi.Track,
    errorState: MutableState<String?>,
    context: Context,
    item: MediaItem,
    onDismiss: () -> Unit,
    onCut: () -> Unit,
    scope: CoroutineScope,
    onChanged: () -> Unit,
    playlists: List<MusicApi.Playlist>,
    renameOpen: MutableState<Boolean>,
    categoryOpen: MutableState<Boolean>,
    chatOpen: MutableState<Boolean>,
    shareOpen: MutableState<Boolean>,
) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = S.md).padding(bottom = S.xl),
        verticalArrangement = Arrangement.spacedBy(S.sm),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(track.title, style = Txt.h3, color = C.ink)
        // A null artist adds no second line at all, rather than an empty one.
        track.artist?.let {
            Text(it, style = Txt.sm, color = C.muted)
        }
        // The banner shows only while errorState holds a non-null message, and setting it back to
        // null hides it.
        errorState.value?.let {
            Banner(it, BannerTone.Danger)
        }
        SectionCard {
            TrackMenuSectionContent(
                track, context, item, onDismiss, onCut, scope, onChanged, playlists, errorState,
                renameOpen, categoryOpen, chatOpen, shareOpen,
            )
        }
    }
}
