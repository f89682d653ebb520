/*
 * Shares one viewer item with a handle and a message through StoriesApi. It then shows either the
 * localized "shared" text or the error message in note, and clears the share dialog flag.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.net.StoriesApi
import java.util.concurrent.CancellationException

internal class ShareStoryTask(
    private val ctx: Context,
    private val item: ViewerItem,
    private val handle: String,
    private val message: String,
    private val note: MutableState<String?>,
    private val shareOpen: MutableState<Boolean>,
) {
  suspend fun execute() {
    runCatching { StoriesApi.share(ctx, item.id, item.short, handle, message) }
        // cancellation is passed on, any other failure is shown in the note
        .onFailure { if (it is CancellationException) throw it }
        .onSuccess { note.value = ctx.getString(app.renvatia.core.design.R.string.mobile_shared) }
        .onFailure { note.value = it.message }
    // Skipped when cancellation is rethrown, because that exception leaves execute before this
    // line.
    shareOpen.value = false
  }
}
