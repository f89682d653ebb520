/*
 * Lays out the widget body in order: an optional tablet backdrop, then the music burst or a report
 * that none is shown, then either the large day layout or the compact column, and last a corner
 * play/pause control. The large layout needs sign-in, day data and a true WidgetLarge.fits. It
 * returns early, so the compact column and the corner control are composed only on the compact
 * path.
 */
package app.renvatia.widget

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.appwidget.AndroidRemoteViews
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.ContentScale
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.padding
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import app.renvatia.player.WidgetPlayback
import java.time.LocalDate
import java.time.ZoneId
import java.util.Locale
import org.json.JSONObject

/** The widget body: the backdrop art, the music burst, the day's layout and the playback control. */
internal class TodayWidgetContent5(
    private val tablet: Boolean, private val signedIn: Boolean, private val data: JSONObject?,
    private val ctx: Context, private val size: DpSize,
    private val music: WidgetPlayback.Snapshot?, private val wave: WidgetWave.Shown, private val thumbs: List<Bitmap>,
    private val zoneId: String, private val widget: TodayWidget, private val bold: TextStyle, private val k: Float,
    private val zone: ZoneId, private val small: TextStyle, private val today: LocalDate, private val locale: Locale,
    private val ink: ColorProvider, private val hair: ColorProvider,
) {
    @Composable
    operator fun invoke() {
        // The theme's ground art as a full-bleed backdrop, painted first, on tablets only.
        if (tablet && WidgetTheme.showArtwork) {
            Image(
                ImageProvider(WidgetTheme.ground), null, GlanceModifier.fillMaxSize(),
                contentScale = if (WidgetTheme.appTheme.style.containWideArt) ContentScale.Fit else ContentScale.Crop,
            )
        }
        // The large layout needs sign-in, day data and enough room. A signed-out widget that still
        // holds cached data takes the compact path.
        val isL = signedIn && data != null && WidgetLarge.fits(ctx, size)
        // The full-size burst belongs only to the compact path. The large layout receives music
        // and wave itself.
        val autoMusic = music?.playing == true && !isL && WidgetTheme.showMusicBurst
        if (autoMusic) {
            val layout = WidgetWave.layoutFor(WidgetTheme.appTheme.style.widgetBurstFamily, wave)
            // Records the composed burst layout and its copy once the composition commits.
            SideEffect { WidgetWave.composed(layout, wave.copyB) }
            AndroidRemoteViews(
                remoteViews = WidgetWave.views(ctx.packageName, WidgetTheme.appTheme.style.widgetBurstFamily, wave),
                modifier = GlanceModifier.fillMaxSize(),
            )
        } else if (!isL || music == null || !music.playing || !WidgetTheme.showMusicBurst) {
            SideEffect { WidgetWave.hidden() }      // no burst on screen
        }
        // The data != null check repeats what isL already implies, and it lets data be passed as
        // non-null.
        if (isL && data != null) {
            WidgetLarge.Layout(
                ctx, data, thumbs, music, wave, size, zoneId,
                { widget.open(ctx, it) },
                { widget.weatherWord(ctx, it) },
            )
            return
        }
        Column(modifier = GlanceModifier.fillMaxSize().padding(horizontal = 16.dp, vertical = 12.dp)) {
            TodayWidgetContent55(
                signedIn, data, ctx, bold, music, size, k, thumbs, widget, zoneId,
                zone, small, today, locale, ink, hair,
            )()
        }
        // The playback control on short widgets, or when there is no day data.
        if (music != null && (size.height.value < 165f || data == null)) {
            // For example, a widget 150dp high with data shows the control, and one 200dp high
            // with data does not. Without data, the control shows at any height.
            Box(GlanceModifier.fillMaxSize(), contentAlignment = Alignment.BottomEnd) {
                WidgetPlayPauseButton(ctx, music)
            }
        }
    }
}
