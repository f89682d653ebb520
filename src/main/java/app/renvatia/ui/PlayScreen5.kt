/*
 * Lays the given music content out in a column that fills the whole space, with children stacked
 * from the top and aligned to the start edge.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

private class PlayScreen5(
    private val musicContent: @Composable (ColumnScope.() -> Unit),
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Passing musicContent as content runs it in ColumnScope, so it can use column-only
        // modifiers.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            content = musicContent,
        )
    }
}
