/*
 * Shows a full-width outlined text field, at least two lines tall, bound to the given string
 * state, with each edit written straight back into it.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

@Composable
private fun ShortsFeedTextField(text: MutableState<String>) {
    OutlinedTextField(
        text.value,
        { text.value = it },
        Modifier.fillMaxWidth(),
        minLines = 2
    )
}
