/*
 * Renders the weigh dialog's save button; each tap starts a WeighDialogSaveJob in the caller's
 * scope, which reads the current kg and goal text and then closes the dialog.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import kotlinx.coroutines.launch

/**
 * Save button: a tap launches [WeighDialogSaveJob] in [scope].
 */
private class WeighDialogSaveButton(
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val ctx: android.content.Context,
    private val day: java.time.LocalDate,
    private val target: Double?,
    private val onDismiss: () -> Unit,
    private val onSaved: () -> Unit,
    private val kgText: androidx.compose.runtime.MutableState<String>,
    private val goalText: androidx.compose.runtime.MutableState<String>,
) {
    @Composable
    fun Content() {
        // kgText and goalText aren't keys because the job reads their values only when it runs.
        val onSave: () -> Unit = remember(scope, ctx, day, target, onDismiss, onSaved) {
            {
                // The job lives as long as scope, so cancelling the scope stops an unfinished save
                // and its callbacks don't run.
                scope.launch {
                    WeighDialogSaveJob(
                        onDismiss, onSaved, target,
                        ctx, kgText, day, goalText
                    ).run()
                }
            }
        }
        TextButton(onSave) { Text("save") }
    }
}
