/*
 * Save button bound to a name state that the caller owns.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R

/** [NameDialog]'s confirm button; enabled only for a non-blank name, which
 *  it hands on trimmed. */
private class NameDialogContent(
    private val onDone: (String) -> Unit,
    private val name: MutableState<String>
) {
    @Composable
    operator fun invoke() {
        // The enabled check and the trim agree: "  a  " is accepted and sent as "a", while "   "
        // disables the button, so onDone never receives an empty string.
        TextButton(onClick = { onDone(name.value.trim()) }, enabled = name.value.isNotBlank()) {
            Text(stringResource(R.string.common_save))
        }
    }
}
