/*
 * Renders the create form's save action. It reads the same name and kind state holders that the
 * fields composable edits, so its enabled state follows every edit made there.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.ui.kit.PrimaryButton

/**
 * Save button of the shared-space create form; enabled only while not busy
 * and the name is not blank.
 */
internal class SharedSpaceCreateSaveButton(
    private val onSave: (String, String) -> Unit,
    private val busy: Boolean,
    private val name: MutableState<String>,
    private val kind: MutableState<String>,
) {
    @Composable
    fun ColumnScope.Content() {
        // Both values are read when the click fires and are passed as name, then kind. A
        // whitespace-only name such as "  " keeps the button disabled.
        PrimaryButton(
            stringResource(R.string.common_save),
            { onSave(name.value, kind.value) }, !busy && name.value.isNotBlank()
        )
    }
}
