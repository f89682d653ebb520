/*
 * Draws each (level, title) pair as its own text line, in list order, inside a column padded on
 * the sides and bottom; an empty list leaves just that padded column.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlin.Pair

/** Outline of the post's headings, indented by heading level. */
@Composable
private fun ColumnScope.ShelfHeadingsSection(headings: List<Pair<Int, String>>) {
    Column(Modifier.padding(horizontal = S.md).padding(bottom = S.md)) {
        // Example: level 1 has no inset, level 3 gets 24dp, and every level other than 1 uses the
        // smaller style.
        for ((level, title) in headings) {
            // Top-level headings use the larger style; deeper levels are indented 12dp per level.
            Text(
                text = title,
                style = if (level == 1) Txt.sm else Txt.xs,
                color = C.blueText,
                modifier = Modifier.padding(start = ((level - 1) * 12).dp, top = 2.dp),
            )
        }
    }
}
