/*
 * Toggles one short's visibility on the server, then patches that short in the shared list and
 * calls onChanged; any other failure puts its message in note.
 */
package app.renvatia.ui

import android.content.Context

import androidx.compose.runtime.MutableState

import app.renvatia.net.StoriesApi

import java.util.concurrent.CancellationException

internal suspend fun setShortVisibility(
  context: Context,
  item: StoriesApi.Short,
  isPublic: Boolean,
  onChanged: () -> Unit,
  items: MutableState<List<StoriesApi.Short>>,
  note: MutableState<String?>,
) {
  runCatching {
    StoriesApi.setVisibility(context, item.id, true, !isPublic)
  }.onSuccess {
    items.value =
      items.value.map { s ->
        if (s.id == item.id) {
          // isPublic is the current state, so true sends false to the server and stores "private"
          // locally.
          s.copy(visibility = if (isPublic) "private" else "public")
        } else {
          s
        }
      }
    onChanged()
  }.onFailure {
    // Cancellation must propagate instead of being shown as an error.
    if (it is CancellationException) throw it
    note.value = it.message
  }
}
