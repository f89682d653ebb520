/*
 * Click handler for a song row that allows one download at a time. It holds the song title in
 * saving until pickDownloadedSong clears it.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.alarm.AlarmSound
import app.renvatia.net.MusicApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class SoundPickerDownloadClick(
  private val song: MusicApi.Track,
  private val scope: CoroutineScope,
  private val saving: MutableState<String?>,
  private val ctx: Context,
  private val onPick: (AlarmSound) -> Unit,
  private val error: MutableState<String?>,
) : () -> Unit {
  override fun invoke() {
    // A non-null saving means a download is in progress, so further clicks are ignored.
    if (saving.value != null) return
    saving.value = song.title
    scope.launch { pickDownloadedSong(ctx, song, onPick, saving, error) }
  }
}
