/*
 * Builds the column content for one shelf. Each row fills the width, uses S.sm horizontal padding
 * and top-aligns its tiles. groupIndex passes unchanged to every AppTile. A shelf with no apps
 * yields no rows.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

// Lays the shelf's apps out in rows of four, padding short rows with spacers.
internal fun MoreScreenShelfRows(shelf: Shelf, groupIndex: Int): @Composable ColumnScope.() -> Unit = {
    shelf.apps.chunked(4).forEach { rowApps ->
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = S.sm),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            rowApps.forEach { app ->
                AppTile(app = app, modifier = Modifier.weight(1f), groupIndex = groupIndex)
            }
            // Each tile and spacer has weight 1f, so every row splits into four equal slots. Six
            // apps, for example, give a second chunk of two tiles plus two spacers, and those
            // tiles stay as wide as the ones in the first row.
            repeat(4 - rowApps.size) { Spacer(Modifier.weight(1f)) }
        }
    }
}
