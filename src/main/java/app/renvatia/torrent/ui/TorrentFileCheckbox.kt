/*
 * Shows a checkbox for one file, ticked when that file's index is in the batch selection, and
 * toggles it there.
 */
package app.renvatia.torrent.ui

import androidx.compose.material3.Checkbox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.renvatia.torrent.TorrentFile

/** Checkbox that adds [file] to or removes it from the batch selection. */
@Composable
internal fun TorrentFileCheckbox(
    file: TorrentFile,
    batchFiles: MutableState<Set<Int>>,
) {
    val checked = file.index in batchFiles.value
    Checkbox(
        checked = checked,
        onCheckedChange = { on ->
            batchFiles.value = if (on) batchFiles.value + file.index else batchFiles.value - file.index
        },
    )
}
