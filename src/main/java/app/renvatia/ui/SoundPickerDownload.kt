/*
 * Downloads a track, saves it, and turns the saved file into a Song alarm sound. The saving state
 * is cleared whether the download succeeds or fails.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.alarm.AlarmSound
import app.renvatia.net.ApiClient
import app.renvatia.net.MusicApi
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Download `song`'s stream into app private storage and pick it as the sound.
internal suspend fun pickDownloadedSong(
  context: Context,
  song: MusicApi.Track,
  onPick: (AlarmSound) -> Unit,
  saving: MutableState<String?>,
  error: MutableState<String?>,
) {
  val result = runCatching {
    val bytes = ApiClient.bytes(context, song.audioUrl)
    // The file write moves to the IO dispatcher, and the download call runs on the caller's
    // context.
    val path = withContext(Dispatchers.IO) {
      writeSoundFile(context, song, bytes)
    }
    path
  }
  result.onSuccess { path ->
    saving.value = null
    // The label joins title and artist with a dash and drops a null part. For example, title
    // "Rain" with a null artist gives "Rain".
    onPick(AlarmSound.Song(song.id, listOf(song.title, song.artist).filterNotNull().joinToString(" — "), path))
  }.onFailure {
    saving.value = null
    if (it is CancellationException) throw it
    error.value = it.message
  }
}
