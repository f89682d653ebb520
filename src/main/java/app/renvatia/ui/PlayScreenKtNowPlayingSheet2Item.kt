/*
 * Renders one queue entry of the now-playing sheet as a ListRow. It takes the title and artist
 * from the MediaItem at the given index and uses PlayScreenKtNowPlayingSheet2Index as its leading
 * label. Tapping the row seeks the player to that index.
 */
package app.renvatia.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.media3.common.MediaItem

import app.renvatia.player.Music
import app.renvatia.ui.kit.ListRow

internal class PlayScreenKtNowPlayingSheet2Item(
    private val q: List<MediaItem>,
    private val now: Music.Now,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {

    override fun invoke(p1: LazyItemScope, p2: Int, p3: Composer, p4: Int) {
        val i = p2
        val composer = p3
        var changed = p4
        // Record whether the index changed
        if ((changed and 0x30) == 0) {
            changed = changed or if (composer.changed(i)) 32 else 16
        }
        // Skipping happens only when the index was recorded as unchanged (bit 16 rather than 32)
        // and the composer allows it.
        if ((changed and 0x91) == 144 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // Precondition: i must be a valid position in q, otherwise this lookup throws.
        val it = q[i]
        // A missing title becomes an empty string, while a missing artist stays null and is passed
        // as the subtitle.
        val title = it.mediaMetadata.title?.toString() ?: ""
        val subtitle = it.mediaMetadata.artist?.toString()
        val leading = rememberComposableLambda(
            2049844418,
            composer,
            PlayScreenKtNowPlayingSheet2Index(i, now)
        )
        composer.startReplaceGroup(-963099848)
        var onClick = composer.rememberedValue()
        // The cached click lambda captures i, so it is rebuilt when the index-changed bit (32) was
        // recorded; for example, a row whose index moves from 3 to 5 then seeks to 5.
        if ((changed and 0x70) == 32 || onClick === Composer.Empty) {
            onClick = { Music.seekToIndex(i) }
            composer.updateRememberedValue(onClick)
        }
        composer.endReplaceGroup()
        ListRow(
            title,
            null,
            leading,
            subtitle,
            null,
            onClick as () -> Unit,
            false,
            composer,
            384,
            82
        )
    }
}
