/*
 * Sends a report for one listing through MarketplaceApi and mirrors the outcome into caller-owned
 * Compose state: busy during the call, reported set and reason cleared on success, the exception
 * message on failure.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.net.MarketplaceApi
import java.util.concurrent.CancellationException

/**
 * Submit a listing report with the currently typed reason.
 * Cancellation is rethrown; any other failure is shown through [error].
 */
suspend fun reportListing(
  busy: MutableState<Boolean>,
  ctx: Context,
  id: String,
  reason: MutableState<String>,
  reported: MutableState<Boolean>,
  error: MutableState<String?>,
) {
  busy.value = true
  val result = try {
    MarketplaceApi.report(ctx, id, reason.value)
    Result.success(Unit)
  } catch (e: CancellationException) {
    // Rethrowing keeps coroutine cancellation from being shown as an error.
    throw e
  } catch (e: Throwable) {
    Result.failure(e)
  }
  result.onSuccess {
    reported.value = true
    reason.value = ""
  }
  result.exceptionOrNull()?.let { error.value = it.message }
  busy.value = false
}
