/*
 * Shows one button whose click empties the saved resolution choice by setting saveChoice to null.
 */
package app.renvatia.torrent.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import app.renvatia.torrent.R
import app.renvatia.ui.TextButton

internal class TorrentClearChoiceButton(private val saveChoice: MutableState<VideoResolution?>) {

    @Composable
    operator fun invoke() {
        // Composables that read saveChoice recompose after this write.
        TextButton(onClick = {
            saveChoice.value = null
        }) {
            Text(stringResource(R.string.torrent_prepare_clear))
        }
    }
}
