/*
 * Row content showing a track label, check-marked when the track is selected.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import app.renvatia.player.VideoTrack

private class VideoTrackLabel(private val track: VideoTrack) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        // An empty label still shows the mark when selected.
        Text((if (track.selected) "✓ " else "") + track.label)
    }
}
