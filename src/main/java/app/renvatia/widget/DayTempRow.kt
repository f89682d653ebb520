/*
 * Shows the current temperature in large type, with the weather text and a humidity and PM2.5 line
 * stacked beside it. All values are read from the data JSON object, and invoke adds its children
 * straight into the caller's row.
 */
package app.renvatia.widget

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.layout.Column
import androidx.glance.layout.RowScope
import androidx.glance.layout.Spacer
import androidx.glance.layout.width
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import app.renvatia.core.design.R
import org.json.JSONObject

internal class DayTempRow(
    private val data: JSONObject,
    private val big: TextStyle,
    private val weather: (Int?) -> String,
    private val body: TextStyle,
    private val ctx: Context,
    private val small: TextStyle,
) {
    @Composable
    operator fun invoke(row: RowScope) {
        // Rounds to a whole degree with the default locale's formatting, e.g. 23.6 becomes "24°".
        Text(
            "%.0f°".format(data.optDouble("temp")),
            style = big,
            maxLines = 1,
        )
        Spacer(GlanceModifier.width(8.dp))
        Column {
            // isNull is true both for a missing "code" and for a JSON null, and in either case
            // weather receives null instead of optInt's fallback of 0.
            Text(
                weather(if (data.isNull("code")) {
                    null
                } else {
                    data.optInt("code")
                }),
                style = body,
                maxLines = 1,
            )
            // Each part is dropped when its key is null, so the line may be empty, show one part
            // or show both joined by " · ", e.g. humidity 64.4 gives the label plus " 64%", where
            // "%%" writes a literal percent sign.
            Text(
                listOfNotNull(
                    if (data.isNull("humidity")) null else ctx.getString(
                        R.string.mobile_wxHumidity,
                    ) + " %.0f%%".format(data.optDouble("humidity")),
                    if (!data.isNull("pm25")) {
                        ctx.getString(
                            R.string.mobile_widgetPm,
                            "%.0f".format(data.optDouble("pm25")),
                        )
                    } else {
                        null
                    },
                ).joinToString(" · "),
                style = small,
                maxLines = 1,
            )
        }
    }
}
