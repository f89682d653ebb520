/*
 * Lays out the share dialog's two full-width text fields in a column, each showing and writing
 * back to a MutableState that the caller owns, so whoever holds those states can read the latest
 * handle and message.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

/** Body of the share dialog: the recipient handle and an optional message. */
@Composable
internal fun ShareDialogLambda3(
    handle: MutableState<String>,
    message: MutableState<String>,
) {
    Column {
        OutlinedTextField(
            value = handle.value,
            onValueChange = { handle.value = it },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Handle") },
            singleLine = true,
        )
        Spacer(Modifier.height(S.sm))
        // Unlike the handle field, this one does not set singleLine, so a long message can wrap
        // over several lines.
        OutlinedTextField(
            value = message.value,
            onValueChange = { message.value = it },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Message") },
        )
    }
}
