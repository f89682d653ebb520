/*
 * Renders a one-row player bar from the state returned by rememberPlayerNow, showing a progress
 * fraction, cover art or a placeholder, title and artist. Play/pause and skip taps go to Music,
 * and taps on the bar elsewhere go to the caller's onOpen.
 */
package app.renvatia.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.SkipNext
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.renvatia.player.Music
import app.renvatia.player.rememberPlayerNow

/**
 * Compact player bar for the currently loaded song. Tapping it reopens the full
 * player via [onOpen]; the controls act without opening it. A thin progress line
 * sits along the top edge. Self-hides when nothing is loaded.
 */
@Composable
fun MiniPlayer(onOpen: () -> Unit) {
    val now = rememberPlayerNow()
    // Returning before any layout emits nothing, so the bar takes no space while no song id is
    // set.
    if (now.id == null) return
    // A zero or negative duration gives 0 instead of dividing by it; for example, position 30000
    // of 120000 gives 0.25, and a position past the end clamps to 1.
    val progress = if (now.durationMs > 0) {
        (now.positionMs.toFloat() / now.durationMs).coerceIn(0f, 1f)
    } else 0f

    Column(
        Modifier
            .fillMaxWidth()
            .background(C.surface)
            .clickable(onClick = onOpen)
    ) {
        // Progress line flush with the top edge.
        Box(Modifier.fillMaxWidth().height(2.dp).background(C.border)) {
            // fillMaxWidth(progress) fills that fraction of the track's width, so 0.25 covers a
            // quarter and the border-coloured track shows through for the rest.
            Box(Modifier.fillMaxWidth(progress).height(2.dp).background(C.blue))
        }
        Row(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = S.md, vertical = S.xs),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(S.sm),
        ) {
            Box(Modifier.size(36.dp).clip(Radii.sm).background(C.hover)) {
                val cover = now.coverUrl
                // With no cover URL, a centred emoji at large text size fills the 36dp slot.
                if (cover != null) RemoteThumb(cover, Modifier.size(36.dp)) else Text("🎵", Modifier.align(Alignment.Center), style = Txt.lg)
            }
            // weight(1f) gives this column the width left after the thumbnail and both buttons, so
            // long titles ellipsize rather than push the buttons out.
            Column(Modifier.weight(1f)) {
                Text(now.title, style = Txt.sm, color = C.ink, maxLines = 1, overflow = TextOverflow.Ellipsis)
                // The artist line is drawn only when artist is non-null.
                now.artist?.let { Text(it, style = Txt.xs, color = C.muted, maxLines = 1, overflow = TextOverflow.Ellipsis) }
            }
            IconButton(onClick = { Music.toggle() }) {
                // The icon shows pause while now.playing is true and play otherwise.
                Icon(
                    if (now.playing) Icons.Default.Pause else Icons.Default.PlayArrow,
                    contentDescription = null, tint = C.ink,
                )
            }
            IconButton(onClick = { Music.next() }) {
                Icon(Icons.Default.SkipNext, contentDescription = null, tint = C.ink)
            }
        }
    }
}
