package app.renvatia.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.media3.common.MediaItem

import app.renvatia.player.Music
import app.renvatia.ui.kit.ListRow

internal class NowPlayingQueueItem(private val q: List<MediaItem>, private val now: Music.Now) {
    @Composable
    fun LazyItemScope.invoke(i: Int) {
        // i must be a valid index into q or this throws.
        val mi = q[i]
        // A missing title shows as empty text and a missing artist gives a null subtitle; the click
        // lambda is remembered per index.
        ListRow(
            title = mi.mediaMetadata.title?.toString() ?: "",
            subtitle = mi.mediaMetadata.artist?.toString(),
            leading = { NowPlayingIndexLabel(i, now).invoke() },
            onClick = remember(i) { { Music.seekToIndex(i) } }
        )
    }
}
