/*
 * Returns a click handler that sets busy at once, then launches a coroutine that applies the
 * candidate. The coroutine passes the Int it gets back to onDone, or puts the failure message in
 * error, and then clears busy.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.net.MovieDetailsApi
import app.renvatia.net.MusicApi
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Applies the chosen candidate to the movie; cancellation is passed on, other failures go to the error state.
internal fun detailsFinderRunIt(
  movie: MusicApi.Movie,
  candidate: MovieDetailsApi.Candidate,
  parsed: MutableState<MovieDetailsApi.Suggestion?>,
  busy: MutableState<Boolean>,
  ctx: Context,
  onDone: (Int) -> Unit,
  error: MutableState<String?>,
  scope: CoroutineScope,
): () -> Unit = {
  busy.value = true
  scope.launch {
    // The try only wraps apply, so an exception thrown by onDone is never shown as an apply
    // failure.
    val result = try {
      // Season and episode are read when the coroutine runs, and both are null if parsed holds no
      // suggestion.
      Result.success(
        MovieDetailsApi.apply(
          ctx,
          movie.id,
          candidate.kind,
          candidate.tmdbId,
          parsed.value?.season,
          parsed.value?.episode,
        )
      )
    } catch (e: CancellationException) {
      // Rethrown so that cancelling the scope ends the coroutine instead of producing an error
      // message.
      throw e
    } catch (e: Throwable) {
      Result.failure(e)
    }
    if (result.isSuccess) onDone(result.getOrThrow())
    result.onFailure { error.value = it.message }
    busy.value = false
  }
}
