/*
 * Asks the server to cancel a live share, then bumps the reload counter on success or stores the
 * failure message.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.net.GpsWebApi
import java.util.concurrent.CancellationException

// Coroutine cancellation is rethrown; any other failure is shown as the error.
internal suspend fun cancelLiveShare(
  context: Context,
  id: String,
  reload: MutableState<Int>,
  error: MutableState<String?>,
) {
  val result = try {
    GpsWebApi.setShareState(context, id, "cancel")
    Result.success(Unit)
  } catch (e: CancellationException) {
    throw e
  } catch (e: Throwable) {
    Result.failure(e)
  }
  // Adding one gives a new value on every success, so observers of the counter react each time.
  result
    .onSuccess { reload.value += 1 }
    .onFailure { error.value = it.message }
}
