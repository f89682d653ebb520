/*
 * Runs the share action in a coroutine: the click marks busy, launches onShare in scope, and
 * writes the outcome back into state owned outside this class. Because handle, busy and error are
 * MutableState, each write recomposes the button, and its enabled flag then blocks blank handles
 * and double taps.
 */
package app.renvatia.ui

import android.content.Context
import android.widget.Toast
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.renvatia.core.design.R
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The share dialog's confirm button. [onShare] is handed the typed handle and does the actual
 *  sending; on success this toasts and dismisses, on failure it shows the error and re-enables. */
private class ShareToDialogContent(
    private val handle: MutableState<String>,
    private val busy: MutableState<Boolean>,
    private val error: MutableState<String?>,
    private val scope: CoroutineScope,
    private val context: Context,
    private val onDismiss: () -> Unit,
    private val onShare: suspend (handle: String) -> Unit,
) {
    @Composable
    operator fun invoke() {
        TextButton(
            onClick = {
                busy.value = true
                scope.launch {
                    val result = try {
                        onShare(handle.value)
                        Result.success(Unit)
                    } catch (e: CancellationException) {
                        // Cancellation is rethrown, so cancelling the scope stops the coroutine
                        // instead of showing as a share error.
                        throw e
                    } catch (e: Throwable) {
                        Result.failure(e)
                    }
                    result.onSuccess {
                        // The toast shows the handle trimmed with one leading "@" removed, so "
                        // @someone " becomes "someone".
                        Toast.makeText(
                            context,
                            context.getString(R.string.mobile_lifeShared, handle.value.trim().removePrefix("@")),
                            Toast.LENGTH_SHORT,
                        ).show()
                        onDismiss()
                    }
                    result.onFailure { e ->
                        error.value = e.message
                        // Busy is cleared only on failure; on success the dialog is dismissed
                        // instead.
                        busy.value = false
                    }
                }
            },
            enabled = handle.value.isNotBlank() && !busy.value,
        ) { Text("share") }
    }
}
