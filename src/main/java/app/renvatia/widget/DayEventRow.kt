/*
 * Draws one event line inside the caller's Glance row. The when-word comes first, in bold accent
 * colour at the xs size scaled by k, followed by the title and, when the event carries one, a baht
 * amount.
 */
package app.renvatia.widget

import androidx.compose.runtime.Composable
import androidx.glance.layout.RowScope
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import app.renvatia.ui.Txt
import org.json.JSONObject

internal class DayEventRow(
    private val whenWord: String,
    private val accent: ColorProvider,
    private val k: Float,
    private val title: String,
    private val n: JSONObject,
    private val small: TextStyle,
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(row: RowScope) {
        Text(
            "$whenWord  ",
            style = TextStyle(accent, scaled(Txt.xs.fontSize, k), FontWeight.Bold),
            maxLines = 1,
        )
        Text(
            title + if (n.isNull("amount")) "" else " ฿" + "%,.0f".format(n.optDouble("amount")),
            style = small, maxLines = 1,
        )
    }
}
