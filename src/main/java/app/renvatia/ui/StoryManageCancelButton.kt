/*
 * Renders a Cancel text button that only sets editing to false and leaves the caption state as it
 * is.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class StoryManageCancelButton(
  private val editing: MutableState<Boolean>,
) {
  @Composable
  operator fun invoke() {
    TextButton(
      onClick = { editing.value = false },
      content = { Text("Cancel") },
    )
  }
}
