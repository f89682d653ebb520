/*
 * Confirm button for a name dialog: it passes the trimmed text to onSave and stays disabled while
 * the text is blank.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

private class NameDialogConfirmButton(
  private val onSave: (String) -> Unit,
  private val v: MutableState<String>,
) {
  @Composable operator fun invoke() {
      TextButton(
          onClick = { v.value.trim().let(onSave) },
          enabled = v.value.isNotBlank(),
      ) { confirmLabel() }
  }
}
