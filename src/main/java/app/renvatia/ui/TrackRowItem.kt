/*
 * Renders one lazy-list track row, marked playing when its id equals now.id and highlighted when
 * it equals justAdded or is in freshIds.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.renvatia.net.MusicApi
import app.renvatia.player.Music
import kotlinx.coroutines.CoroutineScope

class TrackRowItem(val items: List<MusicApi.Track>, val now: Music.Now, val ctx: Context, val shown: List<MusicApi.Track>, val scope: CoroutineScope, val menuFor: MutableState<MusicApi.Track?>, val justAdded: MutableState<String?>, val freshIds: MutableState<Set<String>>) {
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope, i: Int) {
        // Playback uses shown, not items, for the queue and position; indexOf gives -1 if the
        // track is absent from shown.
        TrackRow(items[i], now.id == items[i].id, { Music.play(ctx, shown, shown.indexOf(items[i]), scope) }, { menuFor.value = items[i] }, items[i].id == justAdded.value || items[i].id in freshIds.value)
    }
}
