/*
 * Deletes one viewer item through StoriesApi. On success it calls onChanged and then onClose, on
 * an ordinary failure it writes the error message to note, and in both of those cases it clears
 * the delete dialog flag.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.net.StoriesApi
import java.util.concurrent.CancellationException

internal class DeleteStoryTask(
    private val ctx: Context,
    private val item: ViewerItem,
    private val onChanged: () -> Unit,
    private val onClose: () -> Unit,
    private val note: MutableState<String?>,
    private val deleteOpen: MutableState<Boolean>,
) {
  suspend fun execute() {
    runCatching { StoriesApi.delete(ctx, item.id, item.short) }
        // cancellation is passed on, any other failure is shown in the note
        .onFailure { if (it is CancellationException) throw it }
        .onSuccess {
          // Runs before onClose so the caller can refresh its list while the viewer is still open.
          onChanged()
          onClose()
        }
        .onFailure { note.value = it.message }
    deleteOpen.value = false
  }
}
