/*
 * Stacks a value over its label inside the caller's Glance column. The value uses the bold style
 * and the label the small style, each clipped to one line.
 */
package app.renvatia.widget

import androidx.compose.runtime.Composable
import androidx.glance.layout.ColumnScope
import androidx.glance.text.Text
import androidx.glance.text.TextStyle

internal class DayValueLabelColumn(
    private val value: String,
    private val bold: TextStyle,
    private val label: String,
    private val small: TextStyle,
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(column: ColumnScope) {
        Text(value, style = bold, maxLines = 1)
        Text(label, style = small, maxLines = 1)
    }
}
