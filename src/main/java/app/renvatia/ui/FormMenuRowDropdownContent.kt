/*
 * Emits one DropdownMenuItem per key-label pair inside a ColumnScope. The label is what is shown,
 * while the key is what gets reported and compared with selected.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/* Dropdown items for the options; the selected one gets a trailing mark. */
internal class FormMenuRowDropdownContent(
    private val options: List<Pair<String, String>>,
    private val onSelect: (String) -> Unit,
    private val selected: String,
    private val open: MutableState<Boolean>,
) {
    @Composable
    fun ColumnScope.Content() {
        // Items keep list order, and every option whose key equals selected gets the mark,
        // duplicates included.
        for ((key, label) in options) {
            // A click writes false to the shared open state before reporting the key, so the menu
            // closes first.
            DropdownMenuItem(
                onClick = { open.value = false; onSelect(key) },
                text = { Text(label, style = Txt.body, color = C.ink) },
                trailingIcon = if (key == selected) {
                    { Icon(Icons.Default.Check, contentDescription = null) }
                } else null,
            )
        }
    }
}
