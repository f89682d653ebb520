/*
 * Shows a close button that dismisses the playlist menu by setting its state to null, with the
 * click lambda remembered across recompositions.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.renvatia.net.MusicApi

@Composable
private fun PlayScreenCloseButton(playlistMenu: MutableState<MusicApi.Playlist?>) {
    TextButton(onClick = remember { { playlistMenu.value = null } }) { Text("关闭") }
}
