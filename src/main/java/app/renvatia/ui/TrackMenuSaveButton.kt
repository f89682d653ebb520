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
    val scope2 = scope
    val ctx2 = ctx
    val onChanged2 = onChanged
    val t2 = t
    val title2 = title
    val renameOpen2 = renameOpen
    val artist2 = artist
    val album2 = album
    val error2 = error
    // The remember keys leave out the state holders. TrackMenuAction is built inside the lambda,
    // so it is created on each click rather than during composition.
    val onClick = remember(scope2, onChanged2, ctx2, t2) {
        {
            // The dialog is closed before trackMenuAct is called.
            setRenameOpen(renameOpen2, false)
            trackMenuAct(
                scope2, onChanged2, error2,
                TrackMenuAction(ctx2, t2, title2, artist2, album2),
            )
        }
    }
    TextButton(onClick, enabled = enabled, content = trackMenuSaveLabel())
}
