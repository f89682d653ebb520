/*
 * Fills the caller's column with the snapshot's title as one bold line spanning the width, above
 * the shared playback controls from WidgetMusicControls. Both read the same snapshot, so they
 * always describe the same track.
 */
package app.renvatia.widget

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.action.Action
import androidx.glance.action.clickable
import androidx.glance.layout.ColumnScope
import androidx.glance.layout.fillMaxWidth
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import app.renvatia.player.WidgetPlayback

/** The current track: title + music controls. */
internal class MusicTrackColumn(
    private val music: WidgetPlayback.Snapshot,
    private val open: (String) -> Action,
    private val bold: TextStyle,
    private val ctx: Context,
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(column: ColumnScope) {
        // Tap the song title to open the app on Play.
        Text(music.title, GlanceModifier.fillMaxWidth().clickable(open("play")), style = bold, maxLines = 1)
        // The controls span the full column width, matching the title above them.
        WidgetMusicControls(ctx, music, false, GlanceModifier.fillMaxWidth(), 44.dp)
    }
}
