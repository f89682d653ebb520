/*
 * Renders the revoke dialog's confirm button, which closes the dialog and then revokes the chosen
 * grant through mutateVault with the shared handles.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.renvatia.net.AdultApi

internal class RevokeConfirmButton(
    private val h: RevokeDialogHandles,
    private val grant: AdultApi.Grant,
) {
    @Composable
    fun Content() {
        TextButton({
            // Clearing the state first hides the dialog before the mutation begins.
            h.revoke.value = null
            mutateVault(h) { revokeGrantAction(h.ctx, grant) }
        }) { Text("Revoke") }
    }
}
