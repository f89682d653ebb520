/*
 * Flips the public flag of one viewer item through StoriesApi. On success it calls onChanged and
 * then onClose, on an ordinary failure it writes the message to note, and it has no dialog flag to
 * reset.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.net.StoriesApi
import java.util.concurrent.CancellationException

internal class VisibilityTask(
    private val ctx: Context,
    private val item: ViewerItem,
    private val onChanged: () -> Unit,
    private val onClose: () -> Unit,
    private val note: MutableState<String?>,
) {
  suspend fun execute() {
    // Sends the opposite of the item's current visibility, so a public item becomes private and
    // the reverse.
    runCatching { StoriesApi.setVisibility(ctx, item.id, item.short, !item.`public`) }
        // cancellation is passed on, any other failure is shown in the note
        .onFailure { if (it is CancellationException) throw it }
        .onSuccess {
          onChanged()
          onClose()
        }
        .onFailure { note.value = it.message }
  }
}
