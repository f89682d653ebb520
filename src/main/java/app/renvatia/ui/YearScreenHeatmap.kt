/*
 * Draws the year's per-day values as a heatmap at full width and a fixed 96 dp height, and must be
 * invoked inside a ColumnScope.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import app.renvatia.net.LifeApi

class YearScreenHeatmap(private val year: LifeApi.Year) {
    @Composable
    operator fun ColumnScope.invoke() {
        // The paddings come before height in the chain, so the 96 dp applies to the area inside
        // the bottom padding.
        YearHeatmap(
            year.days,
            Modifier.fillMaxWidth().padding(horizontal = S.md).padding(bottom = S.md).height(96.dp),
        )
    }
}
