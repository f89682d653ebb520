/*
 * Draws the dialog's Cancel button, which closes with false and is disabled while a create request
 * is busy.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.renvatia.net.PhotoSharesApi

/**
 * The cancel action, shown only until a set has been created.
 */
private class PhotoSetDialogCloseButton(
  private val onClose: (Boolean) -> Unit,
  private val made: MutableState<PhotoSharesApi.Made?>,
  private val busy: MutableState<Boolean>,
) {
  @Composable
  operator fun invoke() {
    // Once made holds a result this button is not drawn, so Done is the only way to close.
    if (made.value == null) {
      TextButton(
        onClick = remember(onClose) { { onClose(false) } },
        enabled = !busy.value,
      ) {
        Text("Cancel")
      }
    }
  }
}
