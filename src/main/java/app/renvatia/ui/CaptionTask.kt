/*
 * Saves the edited caption text of one viewer item through StoriesApi. On success it calls
 * onChanged, on an ordinary failure it puts the error message into note, and it then clears the
 * caption dialog flag.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.net.StoriesApi
import java.util.concurrent.CancellationException

internal class CaptionTask(
    private val ctx: Context,
    private val item: ViewerItem,
    private val text: MutableState<String>,
    private val onChanged: () -> Unit,
    private val note: MutableState<String?>,
    private val captionOpen: MutableState<Boolean>,
) {
  suspend fun execute() {
    runCatching { StoriesApi.setCaption(ctx, item.id, item.short, text.value) }
        // cancellation is passed on, any other failure is shown in the note
        .onFailure { if (it is CancellationException) throw it }
        .onSuccess { onChanged() }
        .onFailure { note.value = it.message }
    // Only reached after success or an ordinary failure: a rethrown cancellation leaves execute
    // first, so the dialog flag stays set.
    captionOpen.value = false
  }
}
