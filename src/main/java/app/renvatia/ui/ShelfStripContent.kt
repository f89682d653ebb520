/*
 * Renders one shelf as a titled strip that lays its apps out two per row as equal-width tiles. The
 * class implements `@Composable () -> Unit`, so an instance can be passed wherever composable
 * content is expected, and it reads its shelf and group index only when composed.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

private class ShelfStripContent(
    private val shelf: Shelf,
    private val groupIndex: Int,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Strip(title = stringResource(shelf.title)) {
            // chunked(2) splits five apps into rows of 2, 2 and 1, and an empty app list emits no
            // rows.
            shelf.apps.chunked(2).forEach { rowApps ->
                // Each strip row holds a horizontal pair of tiles.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = S.sm),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // Every tile gets the same groupIndex.
                    rowApps.forEach { app ->
                        AppTile(
                            app = app,
                            modifier = Modifier.weight(1f),
                            groupIndex = groupIndex,
                        )
                    }
                    // Pad odd counts so the lone tile keeps a half-width column.
                    repeat(2 - rowApps.size) {
                        // This spacer uses the same weight of 1f as a tile, so a lone app still
                        // takes half the row. A full row repeats zero times.
                        Spacer(modifier = Modifier.weight(1f))
                    }
                }
            }
        }
    }
}
