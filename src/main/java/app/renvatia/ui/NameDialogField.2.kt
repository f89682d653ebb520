/*
 * Renders a full-width, single-line outlined text field whose text lives in a MutableState owned
 * by the caller, so other components that hold the same state see every edit.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.renvatia.ui.kit.fieldColors

/** Outlined single-line name input. */
internal class NameDialogField(
    private val state: MutableState<String>,
) {
    @Composable
    operator fun invoke() {
        // Each keystroke is written into state, and reading state.value here recomposes the field
        // with the new text.
        OutlinedTextField(
            value = state.value,
            onValueChange = remember { { state.value = it } },
            modifier = Modifier.fillMaxWidth(),
            textStyle = Txt.body,
            singleLine = true,
            colors = fieldColors(),
        )
    }
}
