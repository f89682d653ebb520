/*
 * A wrapping row over a list: each item's content is laid out left to right and moves to a new
 * line when the row is full (the store chips of the store manager).
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.runtime.Composable

@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun <T> FlowRowCompat(items: List<T>, content: @Composable (T) -> Unit) {
    FlowRow(horizontalArrangement = Arrangement.spacedBy(S.xs), verticalArrangement = Arrangement.spacedBy(S.xs)) {
        for (item in items) content(item)
    }
}
