/*
 * Draws one bill line as its amount and a tappable cross, editing the shared items state directly.
 */
package app.renvatia.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

import app.renvatia.net.ThingsApi

@Composable
fun BillLineRow(input: ThingsApi.LineInput, index: Int, items: MutableState<List<ThingsApi.LineInput>>) {
    Row {
        Text(baht(input.amount), style = Txt.mono, color = C.ink)
        // Removal goes by position, so index must match this input's place in items.value;
        // removing index 1 from [a, b, c] assigns the new list [a, c], which recomposes readers of
        // items.
        Text(
            " ✕",
            style = Txt.mono,
            color = C.muted,
            // Removes this line from the bill.
            modifier = Modifier.clickable { items.value = items.value.filterIndexed { i, _ -> i != index } },
        )
    }
}
