/*
 * Renders the delete dialog's Cancel button, which only sets deleteOpen to false.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

private fun closeDeleteDialog(deleteOpen: MutableState<Boolean>) {
    deleteOpen.value = false
}

/** Dismiss button of the delete dialog. */
@Composable
internal fun DeleteCancelButton(
    deleteOpen: MutableState<Boolean>,
) {
    // remember has no keys, so the lambda keeps the deleteOpen from the first composition.
    val onClick = remember { { closeDeleteDialog(deleteOpen) } }
    TextButton(onClick) { Text("Cancel") }
}
