/*
 * Returns a suspend block to launch in a coroutine: it clears the movie's stored details, then
 * calls onDone(1) on success or puts the failure message in error.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.net.MovieDetailsApi
import app.renvatia.net.MusicApi
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope

// Clears the stored details of the movie and reports 1 to onDone on success.
internal fun detailsFinderClear(
  ctx: Context,
  movie: MusicApi.Movie,
  onDone: (Int) -> Unit,
  error: MutableState<String?>,
): suspend CoroutineScope.() -> Unit = {
  val result = try {
    MovieDetailsApi.clear(ctx, movie.id)
    Result.success(Unit)
  } catch (e: CancellationException) {
    // Rethrown so that cancellation ends the coroutine instead of showing up as an error.
    throw e
  } catch (e: Throwable) {
    Result.failure(e)
  }
  if (result.isSuccess) onDone(1)
  result.onFailure { error.value = it.message }
}
