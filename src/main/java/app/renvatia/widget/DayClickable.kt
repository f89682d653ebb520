/*
 * Draws the clock block of the day pane as one clickable, weighted row. A native clock layout is
 * configured through RemoteViews and embedded with AndroidRemoteViews, and a text column beside it
 * shows the weekday, a short date and the zone's last name segment. invoke needs the caller's
 * RowScope so the block can take the row's free width.
 */
package app.renvatia.widget

import android.content.Context
import android.util.TypedValue
import android.widget.RemoteViews
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.action.Action
import androidx.glance.action.clickable
import androidx.glance.appwidget.AndroidRemoteViews
import androidx.glance.layout.Alignment
import androidx.glance.layout.Column
import androidx.glance.layout.Row
import androidx.glance.layout.RowScope
import androidx.glance.layout.Spacer
import androidx.glance.layout.height
import androidx.glance.layout.width
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import app.renvatia.runtime.R
import java.time.LocalDate
import java.util.Locale

/** Clock with weekday, date and zone name; tapping it opens the alarm. */
internal class DayClickable(
    private val open: (String) -> Action,
    private val ctx: Context,
    private val k: Float,
    private val fontScale: Float,
    private val zoneId: String,
    private val today: LocalDate,
    private val locale: Locale,
    private val bold: TextStyle,
    private val small: TextStyle,
) {
    @Composable
    operator fun invoke(row: RowScope) {
        // The whole row, not only the clock, carries the click, so a tap on the weekday or date
        // text also triggers the action that open builds from "calendar:alarm".
        Row(
            with(row) { GlanceModifier.defaultWeight() }.clickable(open("calendar:alarm")),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The clock view follows the saved zone id and the theme's ink colour.
            val clock = RemoteViews(ctx.packageName, R.layout.widget_clock).apply {
                // setString calls the clock view's setTimeZone method by name with zoneId, so the
                // shown time follows that zone rather than the device default.
                setString(R.id.widget_clock, "setTimeZone", zoneId)
                // The colour comes from WidgetTheme.current when this composes, not from the
                // passed text styles.
                setTextColor(R.id.widget_clock, WidgetTheme.current.ink.toArgb())
                // Text size scales with k.
                setTextViewTextSize(R.id.widget_clock, TypedValue.COMPLEX_UNIT_SP, 34f * k)
            }
            // The box multiplies by fontScale because the text size is in sp and already grows
            // with the system font, e.g. k=1 and fontScale=1.3 give 135.2 × 57.2 dp.
            AndroidRemoteViews(
                clock,
                GlanceModifier.width((104f * k * fontScale).dp).height((44f * k * fontScale).dp),
            )
            // This gap is a fixed 8dp and does not scale with k.
            Spacer(GlanceModifier.width(8.dp))
            Column {
                Text(today.dayOfWeek.getDisplayName(java.time.format.TextStyle.FULL, locale), style = bold, maxLines = 1)
                // The zone label is the last '/' segment with underscores turned into spaces, e.g.
                // "America/New_York" on 5 March in English gives "5 Mar · New York", and "UTC"
                // stays as is.
                Text(
                    "${today.dayOfMonth} ${today.month.getDisplayName(java.time.format.TextStyle.SHORT, locale)} · ${
                    zoneId.substringAfterLast('/').replace('_', ' ')}",
                    style = small,
                    maxLines = 1,
                )
            }
        }
    }
}
