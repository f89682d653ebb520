/*
 * Renders the revoke dialog's Cancel button, which closes the dialog by clearing the shared revoke
 * state.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal class RevokeDismissButton(
    private val h: RevokeDialogHandles,
) {
    @Composable
    fun Content() {
        TextButton({ h.revoke.value = null }) { Text("Cancel") }
    }
}
