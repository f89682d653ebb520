/*
 * Renders a share dialog's body: a single-line text field and, beneath it, an optional red error
 * line, both bound to caller-owned state.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.renvatia.ui.kit.fieldColors

@Composable
private fun ShareToDialogBody(
  handle: MutableState<String>,
  error: MutableState<String?>,
) {
  Column(verticalArrangement = Arrangement.spacedBy(S.sm)) {
    // Each keystroke writes into handle; the "@" prefix is only decoration, so handle.value never
    // contains it.
    OutlinedTextField(
      value = handle.value,
      onValueChange = { handle.value = it },
      label = { Text("handle", style = Txt.body, color = Ink43) },
      prefix = { Text("@", style = Txt.body, color = Ink43) },
      singleLine = true,
      modifier = Modifier.fillMaxWidth(),
      textStyle = Txt.body,
      colors = fieldColors(),
    )
    // While error is null no message is shown, and setting it adds one.
    error.value?.let { Text(it, style = Txt.sm, color = C.red) }
  }
}
