/*
 * Shares a short to a handle with a message, and reports either a shared confirmation or the error
 * text through note.
 */
package app.renvatia.ui

import android.content.Context

import androidx.compose.runtime.MutableState

import app.renvatia.core.design.R
import app.renvatia.net.StoriesApi

import java.util.concurrent.CancellationException

internal suspend fun shareShort(
  context: Context,
  item: StoriesApi.Short,
  handle: String,
  message: String,
  note: MutableState<String?>,
  shareOpen: MutableState<Boolean>,
) {
  runCatching {
    StoriesApi.share(context, item.id, isShort = true, handle = handle, message = message)
  }.onSuccess {
    note.value = context.getString(R.string.mobile_shared)
  }.onFailure {
    // Cancellation must propagate instead of being shown as an error.
    if (it is CancellationException) throw it
    note.value = it.message
  }
  // Runs after either outcome, so the share dialog closes even when sharing failed; a rethrown
  // cancellation never reaches it.
  shareOpen.value = false
}
