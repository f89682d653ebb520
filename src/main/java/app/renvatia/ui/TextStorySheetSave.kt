/*
 * Suspends until StoriesApi.createText returns, then reports through onSaved or error, so run must
 * be called from a coroutine.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.net.StoriesApi
import java.util.concurrent.CancellationException

/** Create the text story, then call onSaved; show a failure inline. */
private class TextStorySheetSave(
  private val ctx: Context,
  private val text: MutableState<String>,
  private val gradient: MutableState<String>,
  private val onSaved: () -> Unit,
  private val error: MutableState<String?>,
) {
  suspend fun run() {
    val result = try {
      // Surrounding whitespace is trimmed, so "  hi " is sent as "hi". The gradient value is sent
      // unchanged.
      Result.success(StoriesApi.createText(ctx, text.value.trim(), gradient.value))
    } catch (e: CancellationException) {
      throw e
    } catch (e: Throwable) {
      Result.failure(e)
    }
    result.onSuccess { onSaved() }.onFailure { error.value = it.message }
  }
}
