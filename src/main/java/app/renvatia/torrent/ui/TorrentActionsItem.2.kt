/*
 * Shows how many file indices are in the batch selection and offers three actions on that set. The
 * actions do no torrent work themselves: each one only writes into one of the passed states, and
 * its effect happens wherever those states are read. The Keep and Delete requests are keyed by the
 * torrent's record hash.
 */
package app.renvatia.torrent.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R
import app.renvatia.torrent.TorrentLibraryState
import app.renvatia.torrent.TorrentSnapshot
import app.renvatia.ui.C
import app.renvatia.ui.Ink
import app.renvatia.ui.S
import app.renvatia.ui.Txt

/** The batch selection toolbar: select all media files, keep the selection, or delete it. */
@Composable
private fun TorrentActionsItem(
    item: TorrentSnapshot,
    batchFiles: MutableState<Set<Int>>,
    saveChoice: MutableState<Pair<String, Set<Int>>?>,
    delete: MutableState<Pair<String, Set<Int>>?>,
    removeTorrent: MutableState<Boolean>,
    working: Boolean,
) {
    // The count text sits above the action grid, with xs spacing between them.
    Column(verticalArrangement = Arrangement.spacedBy(S.xs)) {
        // The count is the size of the selected index set, passed into the string as text.
        Text(
            text = stringResource(R.string.mobile_torrentSelection, batchFiles.value.size.toString()),
            color = C.muted,
            style = Txt.xs,
        )
        // Keep and Delete are disabled while working is true or while the selection is empty. Keep
        // is also disabled until every selected file is ready.
        TorrentActionGrid(
            listOf(
                TorrentAction(
                    label = stringResource(R.string.mobile_torrentSelectAll),
                    icon = Ink.check,
                ) {
                    // Select all replaces the selection rather than adding to it, keeping only
                    // media files that are not deleted. For example, with file 0 video, file 1
                    // subtitle and file 2 a deleted audio file, the selection becomes {0}.
                    batchFiles.value = item.files
                        .filter { !it.deleted && (it.video || it.audio) }
                        .map { it.index }
                        .toSet()
                },
                TorrentAction(
                    label = stringResource(R.string.mobile_torrentKeep),
                    icon = Ink.upload,
                    solid = true,
                    enabled = !working && batchFiles.value.isNotEmpty() &&
                        item.files.filter { it.index in batchFiles.value }.all { it.ready },
                ) { saveChoice.value = Pair(item.record.hash, batchFiles.value) },
                TorrentAction(
                    label = stringResource(R.string.mobile_torrentDeleteShort),
                    icon = Ink.delete,
                    danger = true,
                    enabled = !working && batchFiles.value.isNotEmpty(),
                ) {
                    // removeTorrent is set to false before delete is filled, so this request
                    // always goes out with removeTorrent false.
                    removeTorrent.value = false
                    // The delete request does not carry the raw selection but whatever companions
                    // returns for the files and the selection.
                    delete.value = Pair(
                        item.record.hash,
                        TorrentLibraryState.companions(item.files, batchFiles.value),
                    )
                },
            ),
        )
    }
}
