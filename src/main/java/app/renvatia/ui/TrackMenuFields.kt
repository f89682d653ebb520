/*
 * Lays out the rename dialog's three single-line inputs in a column spaced by S.sm. Each input
 * reads its value through a trackMenu getter and writes edits back through the matching setter
 * into the caller's MutableState. The save button reads these same states, so what is typed here
 * is what it passes on.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.renvatia.ui.kit.fieldColors

// Title, artist and album inputs of the rename dialog.
@Composable
internal fun TrackMenuFields(
    title: MutableState<String>,
    artist: MutableState<String>,
    album: MutableState<String>,
) {
    Column(verticalArrangement = Arrangement.spacedBy(S.sm)) {
        // Unlike the other two fields, the title field has no label. When its text is blank, the
        // save button is disabled.
        OutlinedTextField(
            value = trackMenuTitle(title),
            onValueChange = remember { { s: String -> setTrackMenuTitle(title, s) } },
            singleLine = true,
            textStyle = Txt.body,
            colors = fieldColors(),
            modifier = Modifier.fillMaxWidth(),
        )
        // Each onValueChange is remembered without keys, so it stays bound to the first state
        // instance it captured.
        OutlinedTextField(
            value = trackMenuArtist(artist),
            onValueChange = remember { { s: String -> setTrackMenuArtist(artist, s) } },
            label = {
                Text("Artist", style = Txt.body)
            },
            singleLine = true,
            textStyle = Txt.body,
            colors = fieldColors(),
            modifier = Modifier.fillMaxWidth(),
        )
        OutlinedTextField(
            value = trackMenuAlbum(album),
            onValueChange = remember { { s: String -> setTrackMenuAlbum(album, s) } },
            label = {
                Text("Album", style = Txt.body)
            },
            singleLine = true,
            textStyle = Txt.body,
            colors = fieldColors(),
            modifier = Modifier.fillMaxWidth(),
        )
    }
}
