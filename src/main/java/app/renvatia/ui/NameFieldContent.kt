/*
 * Edits the caller's name state in place: the field shows name.value and every keystroke writes
 * back into it, which is the value the save button reads and trims.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.ui.kit.fieldColors

/** [NameDialog]'s name [OutlinedTextField]. */
private class NameFieldContent(
    private val name: MutableState<String>
) {
    @Composable
    operator fun invoke() {
        // singleLine keeps entry on one line, and the field fills the dialog's width.
        OutlinedTextField(name.value, { name.value = it }, modifier = Modifier.fillMaxWidth(),
            textStyle = Txt.body, label = { Text(stringResource(R.string.common_name)) }, singleLine = true,
            colors = fieldColors())
    }
}
