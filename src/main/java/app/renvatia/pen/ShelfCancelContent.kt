/*
 * Renders the Cancel button of the shelf's delete dialog, which closes it without deleting
 * anything.
 */
package app.renvatia.pen

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.renvatia.net.PenApi
import app.renvatia.ui.TextButton

/**
 * Cancel button of the shelf's delete dialog.
 * Field layout: deleting.
 */
internal class ShelfCancelContent(
    private val deleting: MutableState<PenApi.Notebook?>,
) {
    @Composable
    operator fun invoke() {
        // Setting deleting to null is the same step that closes the dialog on confirm, but here no
        // delete starts.
        TextButton(onClick = remember { { deleting.value = null } }) {
            Text("Cancel")
        }
    }
}
