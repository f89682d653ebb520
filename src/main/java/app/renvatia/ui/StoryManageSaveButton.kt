/*
 * Renders a Save text button for editing a story's caption. A tap first sets editing to false,
 * then launches a coroutine in the given scope that sends the current caption through
 * StoriesApi.setCaption. Success calls onChanged, and failure writes the exception message into
 * the shared error state.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.renvatia.net.StoriesApi
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class StoryManageSaveButton(
  private val editing: MutableState<Boolean>,
  private val scope: CoroutineScope,
  private val ctx: Context,
  private val story: StoriesApi.Story,
  private val caption: MutableState<String>,
  private val onChanged: () -> Unit,
  private val error: MutableState<String?>,
) {
  @Composable
  operator fun invoke() {
    TextButton(
      onClick = {
        editing.value = false
        scope.launch {
          // Cancellation is rethrown; any other failure is shown as the error message.
          val result = try {
            // caption.value is read when the coroutine runs, not when the button was composed.
            Result.success(StoriesApi.setCaption(ctx, story.id, false, caption.value))
          } catch (e: CancellationException) {
            throw e
          } catch (e: Throwable) {
            Result.failure(e)
          }
          result
            .onSuccess { onChanged() }
            .onFailure { error.value = it.message }
        }
      },
      content = { Text("Save") },
    )
  }
}
