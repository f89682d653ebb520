/*
 * Shows a full-width outlined field of at least two lines, bound to textState, which supplies the
 * displayed text and receives every edit.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.MutableState

@androidx.compose.runtime.Composable
fun storyTextField(textState: MutableState<String>) {
    val text = textState.value
    androidx.compose.material3.OutlinedTextField(
        value = text,
        onValueChange = { textState.value = it },
        modifier = androidx.compose.ui.Modifier.fillMaxWidth(),
        minLines = 2
    )
}
