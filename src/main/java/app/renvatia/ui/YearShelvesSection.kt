/*
 * Emits one list row per shelf of the year, with every shelf whose category is "chronicle" left
 * out. Each row shows the category label as its title and shelf text as its subtitle.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.renvatia.net.LifeApi

/**
 * A year's shelves as rows — a shelf with an id opens, one without is written to.
 * Chronicle shelves are skipped.
 */
@Composable
fun ColumnScope.YearShelvesSection(
    year: LifeApi.Year,
    onOpenShelf: (String) -> Unit,
    onWrite: (String) -> Unit,
) {
    val shownShelves = year.shelves.filter { it.category != "chronicle" }
    shownShelves.forEach { shelf ->
        val label = categoryLabel(shelf.category)
        // Falls back from title to excerpt to the localized nothing-written text, so the subtitle
        // is never null.
        val title = shelf.title ?: shelf.excerpt
            ?: stringResource(app.renvatia.core.design.R.string.year_nothingWritten)
        val icon = @Composable { YearScreenShelfIcon(shelf)() }
        val trailing = @Composable { YearScreenShelfLabel(shelf)() }
        // Remembered per shelf and callbacks so recomposition reuses the lambda; a non-null id
        // goes to `onOpenShelf`, otherwise the category goes to `onWrite`.
        val click = remember(shelf, onOpenShelf, onWrite) {
            {
                val id = shelf.id
                if (id != null) onOpenShelf(id) else onWrite(shelf.category)
            }
        }

        app.renvatia.ui.kit.ListRow(
            title = label,
            subtitle = title,
            leading = icon,
            trailing = trailing,
            onClick = click
        )
    }
}
