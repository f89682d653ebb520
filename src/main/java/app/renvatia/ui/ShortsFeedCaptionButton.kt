/*
 * A Cancel button that sets the shared captionOpen flag to false when tapped.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import android.content.Context
import androidx.compose.runtime.remember
import app.renvatia.net.StoriesApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
internal fun ShortsFeedCaptionButton(captionOpen: MutableState<Boolean>) {
    TextButton({ captionOpen.value = false }) {
        Text("Cancel")
    }
}

/*
 * Renders the caption save button, which launches the caption save in the given coroutine scope.
 */
@Composable
internal fun ShortsFeedCaptionButton(
  scope: CoroutineScope,
  context: Context,
  item: StoriesApi.Short,
  onChanged: () -> Unit,
  text: MutableState<String>,
  items: MutableState<List<StoriesApi.Short>>,
  note: MutableState<String?>,
  captionOpen: MutableState<Boolean>,
) {
  // The lambda is recreated only when scope, context, item or onChanged change; the state holders
  // are read when the save runs, so it uses their latest values.
  val onClick: () -> Unit = remember(scope, context, item, onChanged) {
    {
      scope.launch {
        saveShortCaption(context, item, text, onChanged, items, note, captionOpen)
      }
    }
  }

  TextButton(onClick, content = shortsFeedCaptionLabel)
}

private val shortsFeedCaptionLabel: @Composable RowScope.() -> Unit = { Text("Save") }
