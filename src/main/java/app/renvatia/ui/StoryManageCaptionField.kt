/*
 * Binds a full-width outlined text field to the shared caption state, so whoever holds that state
 * sees each edit.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.renvatia.ui.kit.fieldColors

internal class StoryManageCaptionField(
  private val caption: MutableState<String>,
) {
  @Composable
  operator fun invoke() {
    OutlinedTextField(
      value = caption.value,
      onValueChange = { caption.value = it.take(2000) },
      modifier = Modifier.fillMaxWidth(),
      textStyle = Txt.body,
      colors = fieldColors(),
    )
  }
}
