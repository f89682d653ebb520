/*
 * Shows a track label, with a check mark in front when the track is selected.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import app.renvatia.player.VideoTrack

@Composable
private fun RowScope.TrackLabel(track: VideoTrack) {
    Text("${if (track.selected) "✓ " else ""}${track.label}")
}
