/*
 * Renders the rename dialog's dismiss button, which only sets the open flag to false. Its click
 * lambda is remembered without keys.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

// Dismiss button of the rename dialog.
@Composable
internal fun TrackMenuCancelButton(renameOpen: MutableState<Boolean>) {
    val onClick = remember { { setRenameOpen(renameOpen, false) } }
    TextButton(onClick = onClick, content = trackMenuCancelLabel())
}

/*
 * Closes the share dialog by clearing shareOpen, and the unkeyed remember keeps the first
 * shareOpen passed in.
 */
@Composable
internal fun TrackMenuShareCancelButton(shareOpen: MutableState<Boolean>) {
    TextButton(
        onClick = remember { { shareOpen.value = false } },
        content = trackMenuCancelLabel(),
    )
}
