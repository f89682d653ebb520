/*
 * Builds the music pane. When playback is running and the theme enables the burst, it adds a
 * RemoteViews wave animation that fills the pane. The track title and controls from
 * MusicTrackColumn follow in every case.
 */
package app.renvatia.widget

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.glance.GlanceModifier
import androidx.glance.action.Action
import androidx.glance.appwidget.AndroidRemoteViews
import androidx.glance.layout.Column
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.text.TextStyle
import app.renvatia.player.WidgetPlayback

internal class MusicBurstPane(
    private val music: WidgetPlayback.Snapshot,
    private val wave: WidgetWave.Shown,
    private val ctx: Context,
    private val open: (String) -> Action,
    private val bold: TextStyle,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        if (music.playing && WidgetTheme.showMusicBurst) {
            // The burst family comes from the current app theme and selects both the wave layout
            // and the RemoteViews built for it.
            val family = WidgetTheme.appTheme.style.widgetBurstFamily
            val shape = WidgetWave.layoutFor(family, wave)
            // SideEffect runs only after the composition is applied, so WidgetWave learns the
            // shape once per successful composition rather than during it.
            SideEffect { WidgetWave.composed(shape, wave.copyB) }
            AndroidRemoteViews(
                WidgetWave.views(ctx.packageName, family, wave),
                GlanceModifier.fillMaxSize(),
            )
        }
        Column(GlanceModifier.fillMaxWidth(), content = { MusicTrackColumn(music, open, bold, ctx)(this) })
    }
}
