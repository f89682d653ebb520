/*
 * Renders one lazy-list row by index: the track's row, and a quoted shared message beneath it when
 * one is present. The row is marked as playing when its id equals the current track's id. It is
 * marked as new when the id matches justAdded or is in freshIds. Tapping plays through
 * Music.playSafely with the given id list. Asking for actions writes the track into menuFor.
 */
package app.renvatia.ui

import android.content.Context

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import app.renvatia.net.MusicApi
import app.renvatia.player.Music

// Builds the TrackRow plus the optional shared-message line for one library row.
class TrackListItem(
    private val items: List<MusicApi.Track>,
    private val now: Music.Now,
    private val ctx: Context,
    private val list: List<String>,
    private val menuFor: MutableState<MusicApi.Track?>,
    private val justAdded: MutableState<String?>,
    private val freshIds: MutableState<Set<String>>,
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope, i: Int) {
        // An index outside items throws here, so the caller's item count must match this list.
        val t: MusicApi.Track = items[i]
        Column(Modifier) {
            // Keyed on context, list and track, so the lambda keeps its identity across
            // recompositions until one of those changes.
            val playThis: () -> Unit = remember(ctx, list, t) { { Music.playSafely(ctx, list, t) } }
            // Keyed only on the track because menuFor is fixed for this object's lifetime.
            val showActions: () -> Unit = remember(t) { { menuFor.value = t } }
            TrackRow(t, now.id == t.id, playThis, showActions,
                t.id == justAdded.value || t.id in freshIds.value)
            // A missing or blank message adds no line, so the row stays a single TrackRow.
            t.sharedMessage?.takeIf { it.isNotBlank() }?.let { note ->
                Text("“$note”", style = Txt.xs, color = C.muted,
                    modifier = Modifier.padding(start = 52.dp, top = 1.dp, bottom = 2.dp))
            }
        }
    }
}
