/*
 * Cancel button that closes the new-playlist dialog by clearing its flag, without creating
 * anything.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
internal fun PlayScreenLambda54(newPlaylist: MutableState<Boolean>) {
    TextButton(onClick = { newPlaylist.value = false }) { Txt("Cancel", role = Txt.body) }
}
