/*
 * Renders a full-width outlined text field, at least three lines tall, bound both ways to a shared
 * reason state, so every edit is written back to that state and the field redraws from it.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.renvatia.ui.kit.fieldColors

private class JoinedLibraryReasonField(private val reason: MutableState<String>) {
    @Composable
    fun Content() {
        // Reading reason.value while composing subscribes this composable, so a write from
        // onValueChange recomposes it with the new text.
        val value = reason.value
        val fieldColors = fieldColors()
        OutlinedTextField(
            value = value,
            // The reason is capped at 1000 characters.
            onValueChange = { reason.value = it.take(1000) },
            textStyle = Txt.body,
            label = { JoinedLibraryReasonLabel() },
            minLines = 3,
            colors = fieldColors,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}
