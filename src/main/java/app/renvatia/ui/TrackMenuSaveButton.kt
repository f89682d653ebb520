/*
 * Renders the rename dialog's confirm button, enabled only while the title field is not blank. A
 * click closes the dialog, then passes the scope, change callback, error state and a
 * TrackMenuAction to trackMenuAct. That action is built from the context, the track and the three
 * field states.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.renvatia.net.MusicApi
import kotlinx.coroutines.CoroutineScope

// Confirm button of the rename dialog: closes it and saves the edited tags.
@Composable
internal fun TrackMenuSaveButton(
    scope: CoroutineScope,
    onChanged: () -> Unit,
    ctx: Context,
    t: MusicApi.Track,
    title: MutableState<String>,
    renameOpen: MutableState<Boolean>,
    artist: MutableState<String>,
    album: MutableState<String>,
    error: MutableState<String?>,
) {
    val enabled = trackMenuTitle(title).isNotBlank()
    // The remember keys leave out the state holders. TrackMenuAction is built inside the lambda,
    // so it is created on each click rather than during composition.
    val onClick = remember(scope, onChanged, ctx, t) {
        {
            // The dialog is closed before trackMenuAct is called.
            setRenameOpen(renameOpen, false)
            trackMenuAct(
                scope, onChanged, error,
                TrackMenuAction(ctx, t, title, artist, album),
            )
        }
    }
    TextButton(onClick, enabled = enabled, content = trackMenuSaveLabel())
}
