/*
 * Saves the edited caption on the server, patches the matching short in the shared list, and
 * closes the caption dialog whether or not the save failed.
 */
package app.renvatia.ui

import android.content.Context

import androidx.compose.runtime.MutableState

import app.renvatia.net.StoriesApi

import java.util.concurrent.CancellationException

internal suspend fun saveShortCaption(
  context: Context,
  item: StoriesApi.Short,
  text: MutableState<String>,
  onChanged: () -> Unit,
  items: MutableState<List<StoriesApi.Short>>,
  note: MutableState<String?>,
  captionOpen: MutableState<Boolean>,
) {
  runCatching {
    StoriesApi.setCaption(context, item.id, isShort = true, caption = text.value)
  }.onSuccess {
    items.value =
      items.value.map { s ->
        if (s.id == item.id) {
          // The local copy is trimmed and a blank caption becomes null, so "  " is stored as null
          // even though the raw text was sent.
          s.copy(caption = text.value.trim().ifBlank { null })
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
  captionOpen.value = false
}
