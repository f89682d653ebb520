/*
 * Renders the trash dialog's confirm button, which closes the dialog and then trashes the chosen
 * file through mutateVault with the shared handles.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.renvatia.net.AdultApi

internal class TrashConfirmButton(
    private val h: TrashDialogHandles,
    private val file: AdultApi.File,
) {
    @Composable
    fun Content() {
        TextButton({
            // Clearing the state first hides the dialog before the mutation begins.
            h.trash.value = null
            mutateVault(h) { trashFileAction(h.ctx, file) }
        }) { Text("Move to trash") }
    }
}
