/*
 * Single-line, full-width text field for a name dialog, whose text lives in the caller's
 * MutableState.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

import app.renvatia.ui.kit.fieldColors

private class NameDialogField(
  private val v: MutableState<String>,
) {
  @Composable operator fun invoke() {
      OutlinedTextField(
          value = v.value,
          onValueChange = { l -> v.value = l },
          singleLine = true,
          textStyle = Txt.body,
          modifier = Modifier.fillMaxWidth(),
          colors = fieldColors(),
      )
  }
}
