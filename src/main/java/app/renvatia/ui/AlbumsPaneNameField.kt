/*
 * Renders a single-line outlined text field bound to name. It shows name.value and writes every
 * edit back into that state, so other readers of name see the typed text.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.renvatia.ui.kit.fieldColors

@Composable
private fun AlbumsPaneNameField(name: MutableState<String>, label: @Composable () -> Unit) {
    OutlinedTextField(
        value = name.value,
        onValueChange = remember {
            { name.value = it }
        },
        modifier = Modifier.fillMaxWidth(),
        textStyle = Txt.body,
        label = label,
        singleLine = true,
        colors = fieldColors(),
    )
}
