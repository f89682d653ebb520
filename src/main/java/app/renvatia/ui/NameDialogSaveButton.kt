/*
 * Renders a save button that passes the trimmed name to onSave and stays disabled while the name
 * is blank or whitespace.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

private class NameDialogSaveButton(
    private val onSave: (String) -> Unit,
    private val textDelegate: MutableState<String>,
) {
    @Composable
    operator fun invoke() {
        // Stable click target; the name value is read at call time.
        val save = remember(onSave) { { onSave(textDelegate.value.trim()) } }
        // Reading textDelegate here makes the enabled state recompose as the text changes.
        TextButton(onClick = save, enabled = textDelegate.value.isNotBlank()) {
            SaveButtonLabel()
        }
    }
}
