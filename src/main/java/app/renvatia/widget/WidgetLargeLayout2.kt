/*
 * Lays out three panes side by side in the caller's row: a day pane, a map pane and a music pane,
 * separated by `gap` spacers. The day pane has the fixed width plan.dayWidth. The map and music
 * panes each get defaultWeight, so they split the width that remains equally. This class only
 * forwards its constructor values, and all drawing is done by the WidgetLarge functions it calls.
 */
package app.renvatia.widget

import android.content.Context
import android.graphics.Bitmap

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.action.Action
import androidx.glance.layout.RowScope
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxHeight
import androidx.glance.layout.width
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider

import app.renvatia.player.WidgetPlayback

import java.time.LocalDate
import java.util.Locale

import org.json.JSONObject

internal class WidgetLargeLayout2(
    private val plan: TabletWidgetLayout,
    private val gap: Dp,
    private val data: JSONObject,
    private val open: (String) -> Action,
    private val ctx: Context,
    private val k: Float,
    private val fontScale: Float,
    private val zoneId: String,
    private val today: LocalDate,
    private val locale: Locale,
    private val bold: TextStyle,
    private val small: TextStyle,
    private val big: TextStyle,
    private val weather: (Int?) -> String,
    private val body: TextStyle,
    private val accent: ColorProvider,
    private val hair: ColorProvider,
    private val thumbs: List<Bitmap>,
    private val panel: ColorProvider,
    private val map: Bitmap?,
    private val music: WidgetPlayback.Snapshot?,
    private val wave: WidgetWave.Shown?,
    private val owner: String,
    private val ink: ColorProvider,
) {

    @Composable
    operator fun invoke(scope: RowScope) {
        WidgetLarge.Day(
            data, open, ctx, plan, k, fontScale, zoneId, today, locale,
            bold, small, big, weather, body, accent, hair, thumbs,
            GlanceModifier.width(plan.dayWidth.dp).fillMaxHeight()
        )
        Spacer(GlanceModifier.width(gap))
        // defaultWeight exists only in RowScope, hence with(scope). With a 600dp row, a 200dp day
        // pane and an 8dp gap, 384dp is left, and this pane and the music pane get 192dp each.
        WidgetLarge.MapPane(
            panel, open, map, ctx, small, data,
            with(scope) { GlanceModifier.defaultWeight() }.fillMaxHeight()
        )
        Spacer(GlanceModifier.width(gap))
        // Both weighted panes use the same default weight, so neither pane can take a larger share
        // of the width.
        WidgetLarge.MusicPane(
            panel, music, k, fontScale, hair, ctx, accent, open, data, plan,
            wave, bold, owner, ink, body, small,
            with(scope) { GlanceModifier.defaultWeight() }.fillMaxHeight()
        )
    }
}
