/*
 * Emits one dropdown entry per option pair: clicking collapses the menu via the shared expanded
 * flag, then passes the pair's first element to change.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/** Dropdown entries for the given (value, label) options. */
@Composable
internal fun ColumnScope.TripSelectMenu(
    options: List<Pair<String, String>>,
    change: (String) -> Unit,
    expanded: MutableState<Boolean>,
) {
    // An empty list yields no entries; entry order follows the list.
    for ((first, second) in options) {
        DropdownMenuItem(
            text = { Text(text = second, color = C.ink, style = Txt.sm) },
            onClick = {
                expanded.value = false
                change(first)
            },
        )
    }
}
