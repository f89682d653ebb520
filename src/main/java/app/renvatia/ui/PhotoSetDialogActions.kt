/*
 * Draws the dialog's confirm button, which does one of two jobs depending on whether a share
 * already exists. Before a share exists it shows Create, which sends the picked stories, title,
 * chosen friends' handles, days and strip flag to PhotoSharesApi.create from a coroutine. A
 * successful result is stored in made, which flips the button to Done. Done closes the dialog with
 * true. busy and error are shared with the other dialog controls and gate their enabled state.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.renvatia.net.ChatApi
import app.renvatia.net.PhotoSharesApi
import app.renvatia.net.StoriesApi
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The save action on PhotoSet
 * ([PhotoSetDialog]) - when a share exists it is the close action, otherwise
 * it creates the set and swaps to the created state.
 */
private class PhotoSetDialogActions(
  private val onClose: (Boolean) -> Unit,
  private val picked: List<StoriesApi.Story>,
  private val scope: CoroutineScope,
  private val ctx: Context,
  private val made: MutableState<PhotoSharesApi.Made?>,
  private val busy: MutableState<Boolean>,
  private val title: MutableState<String>,
  private val chosen: MutableState<Set<String>>,
  private val error: MutableState<String?>,
  private val friends: MutableState<List<ChatApi.Person>?>,
  private val days: MutableIntState,
  private val strip: MutableState<Boolean>,
) {
  @Composable
  operator fun invoke() {
    val m = made.value
    if (m != null) {
      TextButton(
        onClick = remember(onClose) { { onClose(true) } },
      ) {
        Text("Done")
      }
    } else {
      // Create stays disabled during a request, with a blank title, with no friend chosen, or with
      // more than 500 picked stories.
      val canSave = !busy.value && title.value.isNotBlank() && chosen.value.isNotEmpty() && picked.size <= 500
      TextButton(
        onClick = remember(scope, ctx, picked) {
          {
            // Setting busy first disables this button, Cancel and the chips until the request
            // finishes.
            busy.value = true
            error.value = null
            // Resolve the chosen ids to handles.
            val handles = friends.value.orEmpty().filter { it.id in chosen.value }.mapNotNull { it.handle }
            scope.launch {
              // Cancellation is passed on; any other failure is shown as the error.
              val result = try {
                // The lambda reads title, days and strip at click time, so it sends current values
                // even though it is remembered only on scope, ctx and picked.
                Result.success(PhotoSharesApi.create(ctx, picked.map { it.id }, title.value, handles, days.intValue, strip.value))
              } catch (e: CancellationException) {
                throw e
              } catch (e: Throwable) {
                Result.failure(e)
              }
              // On success made becomes non-null, which swaps this button to Done and hides
              // Cancel.
              result.onSuccess { made.value = it }
              result.onFailure { error.value = it.message }
              busy.value = false
            }
          }
        },
        enabled = canSave,
      ) {
        Text("Create")
      }
    }
  }
}
