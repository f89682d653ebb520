/*
 * Draws the four sound-source rows of the alarm sound picker. Each row either picks a sound at
 * once through onPick or hands off to an activity launcher or a coroutine whose result the caller
 * handles. The current AlarmSound drives the check mark and the song title, and the song row
 * shares showSongs, songs and error with loadSongs.
 */
package app.renvatia.ui

import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.renvatia.alarm.AlarmSound
import app.renvatia.core.design.R
import app.renvatia.net.MusicApi
import app.renvatia.ui.kit.ListRow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Default tone, system ringtone picker, song library (loaded the first time it is opened),
// and audio file picker.
@Composable
internal fun ColumnScope.SoundPickerRows(
  current: AlarmSound,
  onPick: (AlarmSound) -> Unit,
  ringtone: ManagedActivityResultLauncher<Intent, ActivityResult>,
  scope: CoroutineScope,
  ctx: Context,
  file: ManagedActivityResultLauncher<Array<String>, Uri?>,
  showSongs: MutableState<Boolean>,
  songs: MutableState<List<MusicApi.Track>?>,
  error: MutableState<String?>,
) {
  // The check mark shows only when the default tone is current, and the click lambda is rebuilt
  // only when onPick changes.
  ListRow(
    title = stringResource(R.string.alarm_soundDefault),
    accessory = if (current == AlarmSound.Default) "✓" else null,
    onClick = remember(onPick) { { onPick(AlarmSound.Default) } },
  )
  ListRow(
    title = stringResource(R.string.alarm_soundSystem),
    onClick = remember(ringtone, current) {
      {
        // Asks for alarm tones with the default entry and without a silent one. When the current
        // sound is a URI it is passed along so the picker preselects it, otherwise that extra is
        // null.
        val intent = Intent(RingtoneManager.ACTION_RINGTONE_PICKER)
          .putExtra(
            RingtoneManager.EXTRA_RINGTONE_TYPE,
            RingtoneManager.TYPE_ALARM,
          )
          .putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false)
          .putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true)
          .putExtra(
            RingtoneManager.EXTRA_RINGTONE_EXISTING_URI,
            (current as? AlarmSound.Uri)?.uri?.let { Uri.parse(it) },
          )
        ringtone.launch(intent)
      }
    },
  )
  ListRow(
    title = stringResource(R.string.alarm_soundSong),
    accessory = (current as? AlarmSound.Song)?.title,
    onClick = remember(scope, ctx) {
      {
        showSongs.value = true
        // The load starts only while the list is still null, so later opens reuse the loaded list.
        if (songs.value == null) scope.launch { loadSongs(ctx, songs, error) }
      }
    },
  )
  // Restricts the document picker to audio MIME types.
  ListRow(
    title = stringResource(R.string.alarm_soundFile),
    onClick = remember(file) { { file.launch(arrayOf("audio/*")) } },
  )
}
