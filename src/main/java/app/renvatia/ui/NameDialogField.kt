/*
 * Renders a single-line text field bound to a shared name state and rejects any edit that would
 * make the text longer than 120 characters.
 */
package app.renvatia.ui

import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.renvatia.ui.kit.fieldColors

private class NameDialogField(
    private val textDelegate: MutableState<String>,
) {
    @Composable
    operator fun invoke() {
        val value = textDelegate.value
        val colors = fieldColors()
        // An over-long edit is dropped whole rather than truncated, so pasting text that would
        // make it 130 characters leaves the previous text unchanged.
        val onValueChange: (String) -> Unit = remember {
            { v: String ->
                if (v.length <= 120) {
                    textDelegate.value = v
                }
            }
        }
        OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            singleLine = true,
            colors = colors,
            textStyle = Txt.body,
        )
    }
}
