/*
 * Lays out the place name and an optional alarm chip in the caller's row. The place text takes all
 * leftover width and opens "gps". The alarm, when present, is drawn by DayAlarmRow after an 8dp
 * gap and opens "calendar:alarm".
 */
package app.renvatia.widget

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.action.Action
import androidx.glance.action.clickable
import androidx.glance.layout.Alignment
import androidx.glance.layout.Row
import androidx.glance.layout.RowScope
import androidx.glance.layout.padding
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import java.time.Instant
import java.time.ZoneId
import java.util.Locale

internal class DayPlaceRow(
    private val place: String?,
    private val open: (String) -> Action,
    private val small: TextStyle,
    private val alarm: Pair<String, Long>?,
    private val ctx: Context,
    private val k: Float,
    private val accent: ColorProvider,
    private val locale: Locale,
    private val bold: TextStyle,
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(row: RowScope) {
        // defaultWeight is a RowScope extension, hence the with(row). A null place still renders
        // as empty text, so its weight keeps the alarm pushed to the end.
        Text(place ?: "", with(row) { GlanceModifier.defaultWeight() }.clickable(open("gps")), small, 1)
        alarm?.let { (_, ts) ->
            val t = Instant.ofEpochMilli(ts).atZone(ZoneId.systemDefault())
            // Only the pair's timestamp is used. soon is true for anything under 24 hours away,
            // past times included, e.g. 2 hours ahead gives 7,200,000 < 86,400,000.
            val soon = ts - System.currentTimeMillis() < 24 * 3_600_000L
            Row(
                GlanceModifier.padding(start = 8.dp).clickable(open("calendar:alarm")),
                verticalAlignment = Alignment.CenterVertically,
                content = { DayAlarmRow(ctx, k, accent, soon, t, locale, bold)(this) },
            )
        }
    }
}
