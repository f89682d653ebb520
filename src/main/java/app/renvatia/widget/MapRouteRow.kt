/*
 * Shows the localized route-today label as one small line, with the route distance appended when
 * the JSON has a routeKm entry.
 */
package app.renvatia.widget

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.glance.layout.RowScope
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import app.renvatia.core.design.R
import org.json.JSONObject

internal class MapRouteRow(
    private val ctx: Context,
    private val data: JSONObject,
    private val small: TextStyle,
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(row: RowScope) {
        Text(
            ctx.getString(R.string.mobile_widgetRouteToday) +
                if (data.has("routeKm")) " · %.1f km".format(data.optDouble("routeKm")) else "",
            style = small, maxLines = 1,
        )
    }
}
