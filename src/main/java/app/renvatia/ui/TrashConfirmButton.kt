/*
 * Renders the trash dialog's Cancel button, which closes the dialog by clearing the shared trash
 * state.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal class TrashDismissButton(
    private val h: TrashDialogHandles,
) {
    @Composable
    fun Content() {
        TextButton({ h.trash.value = null }) { Text("Cancel") }
    }
}
