/*
 * Shows the next alarm as an accent-tinted alarm icon followed by its time. When soon is false,
 * the short weekday goes in front of the time, and invoke adds both children into the caller's
 * row.
 */
package app.renvatia.widget

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.ColorFilter
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.layout.RowScope
import androidx.glance.layout.Spacer
import androidx.glance.layout.size
import androidx.glance.layout.width
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import app.renvatia.core.design.R
import java.time.ZonedDateTime
import java.util.Locale

internal class DayAlarmRow(
    private val ctx: Context,
    private val k: Float,
    private val accent: ColorProvider,
    private val soon: Boolean,
    private val ring: ZonedDateTime,
    private val locale: Locale,
    private val bold: TextStyle,
) {
    @Composable
    operator fun invoke(row: RowScope) {
        // The icon size scales with k, e.g. 14dp at k=1 and 21dp at k=1.5, and the string resource
        // is its content description.
        Image(
            ImageProvider(R.drawable.ic_stat_alarm),
            ctx.getString(R.string.tools_alarm),
            GlanceModifier.size((14f * k).dp),
            colorFilter = ColorFilter.tint(accent),
        )
        Spacer(GlanceModifier.width(4.dp))
        // The time is 24-hour and zero-padded, e.g. soon=false with a Tuesday 07:05 ring in
        // English gives "Tue 07:05". A Thai-language locale appends a fixed suffix after the time.
        Text(
            (if (soon) "" else ring.dayOfWeek.getDisplayName(
                java.time.format.TextStyle.SHORT, locale,
            ) + " ") + "%02d:%02d".format(ring.hour, ring.minute) + if (locale.language == "th") {
                " น."
            } else {
                ""
            },
            style = bold,
            maxLines = 1,
        )
    }
}
