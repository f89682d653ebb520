/*
 * Lays out one music row of the widget inside a Glance row. The icon comes first, then a fixed 8
 * dp gap, then a weighted column that holds the track details.
 */
package app.renvatia.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.ColorFilter
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.layout.Column
import androidx.glance.layout.RowScope
import androidx.glance.layout.Spacer
import androidx.glance.layout.size
import androidx.glance.layout.width
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import app.renvatia.player.WidgetPlayback
import app.renvatia.runtime.R
import org.json.JSONObject

/**
 * Play/pause icon of a music row, followed by the track details.
 */
@Composable
internal fun RowScope.MusicRowContent(
    playingThis: Boolean,
    music: WidgetPlayback.Snapshot?,
    k: Float,
    accent: ColorProvider,
    ink: ColorProvider,
    s: JSONObject,
    bold: TextStyle,
    body: TextStyle,
    small: TextStyle
) {
    // The icon is tinted with accent whenever playingThis is true, even when the snapshot is
    // paused or null, so the current row stays marked. Its size scales with k, so k = 1.5 gives a
    // 24 dp icon.
    Image(
        // Pause only for the row whose track is playing right now.
        provider = ImageProvider(
            if (playingThis && music?.playing == true) R.drawable.widget_music_pause
            else R.drawable.widget_music_play
        ),
        contentDescription = null,
        modifier = GlanceModifier.size((16f * k).dp),
        colorFilter = ColorFilter.tint(if (playingThis) accent else ink)
    )
    Spacer(GlanceModifier.width(8.dp))
    // defaultWeight gives the details whatever width the icon and gap leave.
    Column(modifier = GlanceModifier.defaultWeight()) {
        MusicTrackTitles(s, playingThis, bold, body, small)(this)
    }
}
