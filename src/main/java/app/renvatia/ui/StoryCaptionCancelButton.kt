/*
 * Renders a Cancel button that closes the caption UI by clearing captionOpenState, without saving
 * any text.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState

@androidx.compose.runtime.Composable
fun storyCaptionCancelButton(captionOpenState: MutableState<Boolean>) {
    TextButton(
        onClick = { captionOpenState.value = false },
        content = { Text("Cancel") }
    )
}
