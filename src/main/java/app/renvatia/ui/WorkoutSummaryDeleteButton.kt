/*
 * A composable delete button for the workout summary's delete dialog. Clicking it first clears the
 * shared showDeleteDialog flag so the dialog closes at once, then deletes the session in the given
 * scope and navigates back.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.renvatia.data.Repository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class WorkoutSummaryDeleteButton(
    private val scope: CoroutineScope,
    private val repo: Repository,
    private val sessionId: String,
    private val onBack: () -> Unit,
    private val showDeleteDialog: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke() {
        TextButton(
            onClick = {
                showDeleteDialog.value = false
                scope.launch {
                    repo.workouts.deleteSession(sessionId)
                    // Runs only after deleteSession returns, so navigation never comes before the
                    // deletion; if that call throws, onBack is skipped.
                    onBack()
                }
            },
            content = { Text("Delete") },
        )
    }
}
