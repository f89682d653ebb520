/*
 * Builds the compact widget body as a sequence of sections: a tappable clock, an optional place
 * line, a grid of stat tiles, a strip of thumbnails with a week row, and music controls. The
 * shared FloatRef `remaining` is a vertical budget in font-scaled units. Each section checks the
 * budget before drawing and subtracts what it used, so the sections must run in this order, and
 * the caller sees whatever budget is left afterwards. Values are read from the `data` JSONObject,
 * and every tap goes through `open` with a route string.
 */
package app.renvatia.widget

import android.content.Context
import android.graphics.Bitmap
import android.util.TypedValue
import android.widget.RemoteViews

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.action.Action
import androidx.glance.action.clickable
import androidx.glance.appwidget.AndroidRemoteViews
import androidx.glance.appwidget.cornerRadius
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Column
import androidx.glance.layout.ColumnScope
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.layout.width
import androidx.glance.text.Text
import androidx.glance.text.TextStyle

import app.renvatia.core.design.R
import app.renvatia.player.WidgetPlayback
import app.renvatia.runtime.R as RuntimeR

import kotlin.jvm.internal.Ref.FloatRef

import org.json.JSONArray
import org.json.JSONObject

internal class WidgetLargeCompact2(
    private val remaining: FloatRef,
    private val font: Float,
    private val data: JSONObject,
    private val open: (String) -> Action,
    private val small: TextStyle,
    private val size: DpSize,
    private val ctx: Context,
    private val controls: Boolean,
    private val music: WidgetPlayback.Snapshot?,
    private val clockSp: Float,
    private val zoneId: String,
    private val bold: TextStyle,
    private val thumbs: List<Bitmap>,
) {

    /**
     * Takes the first object in the array whose "kind" matches and parses its "amount" string as a
     * Double. It returns 0.0 when nothing matches, the amount is missing or it is not numeric. For
     * example, {"kind":"expense","amount":"12.5"} gives 12.5 and "abc" gives 0.0.
     */
    private fun amount(array: JSONArray, kind: String): Double = (0 until array.length())
        .map { array.getJSONObject(it) }
        .firstOrNull { it.optString("kind") == kind }
        ?.optString("amount")?.toDoubleOrNull() ?: 0.0

    @Composable
    operator fun invoke(scope: ColumnScope) {
        Row(GlanceModifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // RemoteViews calls setTimeZone on the view by method name, so the view inside
            // widget_clock must have a setTimeZone(String) method.
            val clock = RemoteViews(ctx.packageName, RuntimeR.layout.widget_clock).apply {
                setString(RuntimeR.id.widget_clock, "setTimeZone", zoneId)
                setTextColor(RuntimeR.id.widget_clock, WidgetTheme.current.ink.toArgb())
                setTextViewTextSize(RuntimeR.id.widget_clock, TypedValue.COMPLEX_UNIT_SP, clockSp)
            }
            // The box size scales with clockSp times font; with clockSp 40 and font 1 it is 128dp
            // wide and 56dp tall.
            AndroidRemoteViews(
                clock,
                GlanceModifier.width((clockSp * font * 3.2f).dp).height((clockSp * font * 1.4f).dp)
                    .clickable(open("calendar:alarm")),
            )
        }
        // The place line costs 24*font. The cost is only charged when the place is non-blank, so a
        // blank place leaves that budget for the later sections.
        if (remaining.element >= 24 * font) {
            val place = data.optString("place").takeIf { it.isNotBlank() }
            if (place != null) {
                Text(
                    data.optString("place"),
                    GlanceModifier.fillMaxWidth().padding(top = 4.dp).clickable(open("gps")),
                    small,
                    maxLines = 1
                )
                remaining.element -= 24 * font
            }
        }
        // The tiles need at least 180dp of width and room for one 40*font row.
        if (size.width >= 180.dp && remaining.element >= 40 * font) {
            val tallies = data.optJSONArray("tallies") ?: JSONArray()
            // "%,.0f" rounds to a whole number and groups digits by the default locale, so 1234.6
            // becomes "1,235" under an English locale.
            val spend = "฿" + "%,.0f".format(amount(tallies, "expense"))
            val travel = "%.1f km".format(amount(tallies, "gps"))
            // isNull is true both for a missing key and for JSON null, and in either case a dash
            // is shown.
            val height = if (data.isNull("altitude")) "—" else "%.0f m".format(data.optDouble("altitude"))
            val cost = if (data.isNull("travelCost")) "—" else "≈฿" + "%,.0f".format(data.optDouble("travelCost"))
            // The four tiles are split into two pairs, and the number of rows kept is
            // floor(remaining / (40*font)), capped at 2. With font 1, a remaining of 95 keeps both
            // rows, while 60 keeps only the first row (spend and distance).
            val tiles = listOf(
                Triple(spend, ctx.getString(R.string.tools_expenses), "calendar:expenses"),
                Triple(travel, ctx.getString(R.string.gps_uxDistance), "gps"),
                Triple(height, ctx.getString(R.string.gps_altitude), "gps"),
                Triple(cost, ctx.getString(R.string.mobile_widgetTravel), "gps:costs"),
            ).chunked(2).take((remaining.element / (40 * font)).toInt().coerceAtMost(2))
            tiles.forEach { pair ->
                Row(GlanceModifier.fillMaxWidth().padding(top = 4.dp)) {
                    pair.forEachIndexed { i, (value, label, link) ->
                        Column(
                            GlanceModifier.defaultWeight()
                                .background(WidgetTheme.color { it.bg }).cornerRadius(8.dp)
                                .padding(8.dp).clickable(open(link))
                        ) {
                            Text(value, style = bold)
                            Text(label, style = small)
                        }
                        // There are exactly four tiles, so every chunk holds a pair, and the
                        // spacer goes only between the two tiles of a pair.
                        if (i == 0) Spacer(GlanceModifier.width(4.dp))
                    }
                }
            }
            // Only the rows actually drawn are charged against the budget.
            remaining.element -= (tiles.size * 40 * font)
        }
        // This check sees the budget left after the tiles, so it can fail even when the tile check
        // passed.
        if (size.width >= 180.dp && remaining.element >= 40 * font) {
            Row(
                GlanceModifier.fillMaxWidth().padding(top = 6.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Only shots with a positive thumbW are kept, and no more than thumbs.size of
                // them. thumbs[i] is indexed by position among these kept shots, so the bitmaps
                // must be in the same order.
                data.optJSONArray("shots")?.let { shots ->
                    (0 until shots.length()).map { shots.getJSONObject(it) }
                }.orEmpty().filter { it.optInt("thumbW") > 0 }.take(thumbs.size).forEachIndexed { i, shot ->
                    Image(
                        ImageProvider(thumbs[i]),
                        shot.optString("id"), GlanceModifier.size(34.dp).cornerRadius(8.dp)
                            .clickable(open(shot.optString("deepLink")))
                    )
                    Spacer(GlanceModifier.width(6.dp))
                }
                val cal = data.optJSONArray("calWeek") ?: JSONArray()
                // The count is the number of calWeek entries, and it is passed with "debt" into
                // the summary string.
                val count = cal.length()
                Column(
                    GlanceModifier.defaultWeight().clickable(open("calendar")),
                    horizontalAlignment = Alignment.End
                ) {
                    Row {
                        val labels = arrayOf("M", "T", "W", "T", "F", "S", "S")
                        (0 until 7).forEach { i ->
                            val busy = if (cal.length() > i && (cal.getJSONObject(i).optInt("busy") > 0)) " ●" else ""
                            Text(labels[i] + busy, GlanceModifier.width(22.dp), bold)
                        }
                    }
                    Text(ctx.getString(R.string.mobile_widgetWeekDebt, count, data.optInt("debt")), style = bold)
                }
            }
            // A fixed 40*font is charged for this strip, whatever it actually drew.
            remaining.element -= 40 * font
        }
        if (controls && music != null) {
            // A weighted spacer in the caller's column pushes the controls to the bottom.
            // defaultWeight is only available in ColumnScope, which is why `scope` is passed in.
            Spacer(with(scope) { GlanceModifier.defaultWeight() })
            WidgetMusicControls(
                ctx, music, remaining.element >= 24 * font,
                GlanceModifier.fillMaxWidth()
            )
        }
    }
}
