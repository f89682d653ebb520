/*
 * Renders the dismiss button of the delete prompt; a tap only clears the shared confirmDelete
 * flag, so no deletion starts.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/** ShelfScreen delete confirmation: dismiss button that only closes the prompt. */
internal class ShelfScreenLambda8(private val confirmDelete: MutableState<Boolean>) {
    @Composable
    fun invoke() {
        TextButton(onClick = { confirmDelete.value = false }) { Text("Cancel") }
    }
}
