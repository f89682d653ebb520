/*
 * Fetches the track list from the music API and reports the outcome through two Compose states,
 * which the picker UI reads.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.net.MusicApi
import java.util.concurrent.CancellationException

// Fetches the song library into `songs`, or the failure message into `error`.
internal suspend fun loadSongs(
  context: Context,
  songs: MutableState<List<MusicApi.Track>?>,
  error: MutableState<String?>,
) {
  val result = try {
    Result.success(MusicApi.library(context).tracks)
  } catch (e: CancellationException) {
    // Rethrown so a cancelled load ends the coroutine instead of being shown as an error.
    throw e
  } catch (e: Throwable) {
    Result.failure(e)
  }
  // On failure songs stays null, so the next open tries again.
  if (result.isSuccess) songs.value = result.getOrThrow()
  result.exceptionOrNull()?.let { error.value = it.message }
}
