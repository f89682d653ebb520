/*
 * Lays out the tablet widget's column arrangement by handing the stored widget state to
 * WidgetLarge's day, map and music pane functions and sizing each one with Glance modifiers. The
 * class only keeps constructor values, and invoke must run inside a Glance Column because it needs
 * that ColumnScope for defaultWeight. Height flows top-down: the day pane takes a fixed share and
 * the row below absorbs whatever the column has left.
 */
package app.renvatia.widget

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.action.Action
import androidx.glance.layout.ColumnScope
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxHeight
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.width
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import app.renvatia.player.WidgetPlayback
import java.time.LocalDate
import java.util.Locale
import org.json.JSONObject

/** Day pane on top, then the map and music panes side by side in the remaining height. */
internal class LayoutColumnContent(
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
    private val wave: WidgetWave.Shown,
    private val owner: String,
    private val ink: ColorProvider,
) {
    @Composable
    operator fun invoke(column: ColumnScope) {
        // The day pane spans the full width at exactly plan.dayHeight, so this height is fixed and
        // is not shared with the panes below.
        WidgetLarge.Day(
            data, open, ctx, plan, k, fontScale, zoneId, today, locale, bold, small, big,
            weather, body, accent, hair, thumbs,
            GlanceModifier.fillMaxWidth().height(plan.dayHeight.dp),
        )
        // Vertical gap between the day pane and the row, using the same gap value as the
        // horizontal spacer so the spacing matches on both axes.
        Spacer(GlanceModifier.height(gap))
        // defaultWeight is only reachable through ColumnScope, hence the with(column); without it
        // the row would wrap its content instead of stretching into the remaining height.
        Row(with(column) { GlanceModifier.fillMaxWidth().defaultWeight() }) {
            // Both panes carry defaultWeight, so they split the row's width equally after the gap,
            // e.g. 400dp wide with an 8dp gap gives 196dp each.
            WidgetLarge.MapPane(
                panel, open, map, ctx, small, data,
                GlanceModifier.defaultWeight().fillMaxHeight(),
            )
            // Horizontal gap between the map and music panes.
            Spacer(GlanceModifier.width(gap))
            WidgetLarge.MusicPane(
                panel, music, k, fontScale, hair, ctx, accent, open, data, plan,
                wave, bold, owner, ink, body, small,
                GlanceModifier.defaultWeight().fillMaxHeight(),
            )
        }
    }
}
