/*
 * Renders a delete-forever button whose click only sets the caller's deleting flag to false.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import android.content.Context
import app.renvatia.net.StoriesApi
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
private fun StoryManageDeleteButton(deleting: MutableState<Boolean>) {
    TextButton(onClick = { deleting.value = false }) { Text(androidx.compose.ui.res.stringResource(app.renvatia.core.design.R.string.mobile_filesDeleteForever)) }
}

/*
 * Renders a Delete text button for a story. A tap sets deleting to false, then launches a
 * coroutine in the given scope that calls StoriesApi.delete. Success calls onDeleted, and failure
 * puts the exception message into the shared error state.
 */
internal class StoryManageDeleteButton(
  private val deleting: MutableState<Boolean>,
  private val scope: CoroutineScope,
  private val ctx: Context,
  private val story: StoriesApi.Story,
  private val onDeleted: () -> Unit,
  private val error: MutableState<String?>,
) {
  @Composable
  operator fun invoke() {
    TextButton(
      onClick = {
        deleting.value = false
        scope.launch {
          // Cancellation is rethrown; any other failure is shown as the error message.
          val result = try {
            // story.id and the false flag are passed to StoriesApi.delete unchanged.
            Result.success(StoriesApi.delete(ctx, story.id, false))
          } catch (e: CancellationException) {
            throw e
          } catch (e: Throwable) {
            Result.failure(e)
          }
          result
            .onSuccess { onDeleted() }
            .onFailure { error.value = it.message }
        }
      },
      content = { Text("Delete") },
    )
  }
}
