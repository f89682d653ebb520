/*
 * Draws a 28 dp icon for a shelf. The icon name is "shelf-" followed by the shelf's category.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import app.renvatia.net.LifeApi

class YearScreenShelfIcon(private val shelf: LifeApi.Shelf) {
    @Composable
    operator fun invoke() {
        YearIcon("shelf-" + shelf.category, Modifier.size(28.dp))
    }
}
