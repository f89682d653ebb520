/*
 * Renders a month heading in the photos grid as a muted label built by monthLabel.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The label of one month in the photos grid. */
@Composable
internal fun LazyGridItemScope.MonthHeader(month: String) {
    // Padding is S.sm above and S.xs below the text.
    Text(monthLabel(month),
        style = Txt.label, color = C.muted,
        modifier = Modifier.padding(top = S.sm, bottom = S.xs))
}
