/*
 * A composable cancel button that only clears the shared showDeleteDialog flag, closing the dialog
 * and leaving the session untouched.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class WorkoutSummaryCancelButton(
    private val showDeleteDialog: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke() {
        TextButton(onClick = { showDeleteDialog.value = false }, content = { Text("Cancel") })
    }
}
