/*
 * Creates a live share for id, then updates the sheet's states to report the result.
 */
package app.renvatia.ui

import android.content.Context

import androidx.compose.runtime.MutableState

import app.renvatia.net.GpsWebApi

import java.util.concurrent.CancellationException

private class LiveShareCreate(
  private val ctx: Context,
  private val id: String,
  private val state: MutableState<Any?>,
  private val labelState: MutableState<Any?>,
  private val reload: MutableState<Any?>,
  private val error: MutableState<Any?>,
  private val busy: MutableState<Any?>,
) {
  suspend fun run() {
    // runCatching would swallow coroutine cancellation, so a CancellationException is rethrown and
    // the steps below are skipped.
    runCatching {
      GpsWebApi.createShare(ctx, id, liveShareSheetDuration(state), liveShareSheetLabel(labelState))
    }
      .onFailure { if (it is CancellationException) throw it }
      .onSuccess { created ->
        setLiveShareSheetLabel(labelState, "")
        copyLink(ctx, created.url)
        // Bumps the reload counter by one, for example from 3 to 4.
        setLiveShareSheetReload(reload, liveShareSheetReload(reload) + 1)
      }
      .exceptionOrNull()
      ?.let { setLiveShareSheetError(error, it.message) }
    // Cleared after success and after an ordinary failure alike.
    setLiveShareSheetBusy(busy, false)
  }
}
