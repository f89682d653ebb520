/*
 * Builds one `TrackRow` for the track at a given list index, reading from `items`. A row is marked
 * active when its id equals the id in `now`. Clicks and menu taps go to handlers built from
 * `context`, `shared` and `menuFor`.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.renvatia.net.MusicApi
import app.renvatia.player.Music

// Itemizes a page's track list as keyed `TrackRow`s.
class PlayScreenListItem(
    private val items: List<MusicApi.Track>,
    private val now: Music.Now,
    private val context: Context,
    private val shared: List<MusicApi.Track>,
    private val menuFor: MutableState<MusicApi.Track?>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, i: Int) {
        val track = items[i]
        TrackRow(
            track = track,
            active = now.id == track.id,
            onClick = remember(context, shared, track) { PlayScreenTrackPlay(context, shared, track) },
            onMore = remember(track) { PlayScreenTrackMenu(track, menuFor) },
        )
    }
}
