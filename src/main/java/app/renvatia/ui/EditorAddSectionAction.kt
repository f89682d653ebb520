/*
 * Calls LifeApi.addSection for the post with v, then puts the returned section at the front of the
 * shared sections list. Any failure other than cancellation stores its message in the error state,
 * and the list is left unchanged.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.net.LifeApi
import java.util.concurrent.CancellationException

private class EditorAddSectionAction(
    private val ctx: Context,
    private val post: LifeApi.Post,
    private val v: String,
    private val sections: MutableState<List<LifeApi.Section>>,
    private val error: MutableState<String?>,
) {
  suspend fun run() {
    runCatching { LifeApi.addSection(ctx, post.id, v) }
        // Cancellation is propagated instead of being reported as an error.
        .onFailure { if (it is CancellationException) throw it }
        .onSuccess { sec ->
          sections.value = listOf(sec) + sections.value
        }
        .onFailure { error.value = it.message }
  }
}
