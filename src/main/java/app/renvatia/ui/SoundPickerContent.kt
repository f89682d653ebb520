/*
 * Renders the body of the alarm-sound sheet from state the caller owns: a heading, an optional
 * error banner and an optional saving line, then either the sound-source choices or a scrollable
 * list of songs. The class only reads its MutableState fields and passes them on, so when the
 * caller changes showSongs, songs, saving or error, Compose redraws the matching branch. Tapping a
 * track passes it, with the shared saving and error states and onPick, to onTrackPick.
 */
package app.renvatia.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import app.renvatia.alarm.AlarmSound
import app.renvatia.core.design.R
import app.renvatia.net.MusicApi
import app.renvatia.ui.kit.Banner
import app.renvatia.ui.kit.BannerTone
import app.renvatia.ui.kit.GameLoading
import app.renvatia.ui.kit.ListRow
import app.renvatia.ui.kit.SectionCard

import kotlinx.coroutines.CoroutineScope

/**
 * The two launchers are never launched here; they are only forwarded to soundPickerSongs along
 * with the current sound.
 */
internal class AlarmSheetKtSoundPicker(
    private val scope: CoroutineScope,
    private val ctx: Context,
    private val onPick: (AlarmSound) -> Unit,
    private val error: MutableState<String?>,
    private val saving: MutableState<String?>,
    private val showSongs: MutableState<Boolean>,
    private val current: AlarmSound,
    private val ringtone: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val file: ManagedActivityResultLauncher<Array<String>, Uri?>,
    private val songs: MutableState<List<MusicApi.Track>?>,
) {
    @Composable
    fun Content(columnScope: ColumnScope) {
        Column(
            Modifier.fillMaxWidth().padding(horizontal = S.md).padding(bottom = S.xl),
            verticalArrangement = Arrangement.spacedBy(S.sm)
        ) {
            Text(stringResource(R.string.alarm_sound), color = C.ink, style = Txt.h3)
            // A non-null error shows above both branches, whichever one is active.
            error.value?.let { Banner(it, BannerTone.Danger) }
            // The saving state holds a name that is appended after the localized saving label;
            // null hides the line.
            saving.value?.let { who ->
                Text(
                    stringResource(R.string.alarm_soundSaving) + " " + who,
                    color = C.muted,
                    style = Txt.sm
                )
            }
            // showSongs switches the whole lower area between the source choices and the song
            // list; soundPickerSongs also receives showSongs and songs.
            if (!showSongs.value) {
                SectionCard {
                    SoundPickerRows(
                        current,
                        onPick,
                        ringtone,
                        scope,
                        ctx,
                        file,
                        showSongs,
                        songs,
                        error
                    )
                }
            } else {
                val list = songs.value
                when {
                    // songs has three states: null means not loaded yet and shows a loader, an
                    // empty list shows a message, and anything else lists rows.
                    list == null -> Box(
                        Modifier.fillMaxWidth().padding(S.lg),
                        contentAlignment = Alignment.Center
                    ) { GameLoading() }

                    list.isEmpty() -> Text(
                        stringResource(R.string.alarm_songsEmpty),
                        color = C.muted,
                        style = Txt.sm
                    )

                    else -> LazyColumn(Modifier.fillMaxWidth().heightIn(max = 460.dp)) {
                        // The height cap of 460 dp makes a long list scroll inside the sheet
                        // instead of stretching it.
                        trackItems(list, scope, ctx, onPick, saving, error)
                    }
                }
            }
        }
    }

    private fun LazyListScope.trackItems(
        list: List<MusicApi.Track>,
        scope: CoroutineScope,
        context: Context,
        function: (AlarmSound) -> Unit,
        saving: MutableState<String?>,
        error: MutableState<String?>,
    ): Unit {
        // Rows are keyed by track id, so ids must be unique within the list, because LazyColumn
        // rejects duplicate keys; keys also keep each row's state with its track when the list
        // changes.
        items(list.size, key = { list[it].id }) { i ->
            val track = list[i]
            ListRow(
                title = track.title,
                leading = { Icon(Icons.Default.PlayArrow, contentDescription = null) },
                subtitle = track.artist,
                onClick = remember(track, scope, context, function) {
                    {
                        // The remembered click handler is rebuilt only when the track, scope,
                        // context or callback changes; saving and error are state holders that are
                        // read when the click happens.
                        SoundPickerDownloadClick(
                            track,
                            scope,
                            saving,
                            context,
                            function,
                            error
                        )()
                    }
                }
            )
        }
    }
}
