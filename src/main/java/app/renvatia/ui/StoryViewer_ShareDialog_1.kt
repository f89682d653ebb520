/*
 * Renders the share dialog's send button and, through a remembered click lambda, turns the two
 * text states into the arguments onSend expects.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

// Confirm button of the share dialog, enabled once a handle has been entered.
internal class StoryViewer_ShareDialog_1(
    private val onSend: (handle: String, message: String?) -> Unit,
    private val handle: MutableState<String>,
    private val message: MutableState<String>,
) {
    @Composable
    operator fun invoke() {
        // A handle made only of spaces counts as empty, so the button stays disabled.
        val enabled = handle.value.isNotBlank()
        // The lambda is keyed only on onSend, and it reads the text states when clicked, not when
        // it is remembered.
        val onClick = remember(onSend) { StoryViewer_ShareDialog_1_Lambda0(onSend, handle, message) }
        TextButton(onClick = onClick, enabled = enabled) {
            ShareDialogSendLabel()
        }
    }

    companion object {
        // Sends the trimmed handle without a leading '@' and the message, or null when it is blank.
        fun sendShare(
            onSend: (handle: String, message: String?) -> Unit,
            handle: MutableState<String>,
            message: MutableState<String>,
        ) {
            // Example: " @@ann " is sent as "@ann" because removePrefix drops only one '@', and a
            // message of spaces is sent as null.
            onSend(
                handle.value.trim().removePrefix("@"),
                message.value.ifBlank { null },
            )
        }
    }
}
