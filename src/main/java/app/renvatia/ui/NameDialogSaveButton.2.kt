/*
 * Renders a text button tied to a shared text state; a click passes that state's current text to
 * the onSave callback.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R

/** Save commits the trimmed name; disabled while blank. */
internal class NameDialogSaveButton(
    private val onSave: (String) -> Unit,
    private val state: MutableState<String>,
) {
    @Composable
    operator fun invoke() {
        // The remembered lambda reads state.value only when clicked, so later edits still reach
        // onSave: "  Ann " is saved as "Ann".
        TextButton(
            onClick = remember(onSave) { { onSave(state.value.trim()) } },
            enabled = state.value.isNotBlank(),
        ) { Text(stringResource(R.string.common_save)) }
    }
}
