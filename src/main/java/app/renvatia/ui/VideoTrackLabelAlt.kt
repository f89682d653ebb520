/*
 * Row content that shows a track label, with a check mark in front when the track is selected.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import app.renvatia.player.VideoTrack

private class VideoTrackLabelAlt(private val track: VideoTrack) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        // An unselected track shows only its label, with no prefix.
        Text((if (track.selected) "✓ " else "") + track.label)
    }
}
