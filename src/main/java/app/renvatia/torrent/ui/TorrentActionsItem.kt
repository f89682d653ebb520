/*
 * Builds the set of buttons for one torrent and hands them, in order, to TorrentActionGrid. Which
 * buttons appear depends on the editing and batch flags, whether the torrent is downloading, and
 * its record state. A click either flips one of the caller's MutableState values or runs engine
 * work through action, which gets the shared scope, context, owner, workingCount and error. The
 * caller owns all of this state, so the parent screen sees every change.
 */
package app.renvatia.torrent.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.torrent.TorrentEngine
import app.renvatia.torrent.TorrentService
import app.renvatia.torrent.TorrentSnapshot
import app.renvatia.ui.Ink
import kotlinx.coroutines.CoroutineScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import app.renvatia.torrent.TorrentLibraryState
import app.renvatia.ui.C
import app.renvatia.ui.S
import app.renvatia.ui.Txt

@Composable
internal fun LazyItemScope.TorrentActionsItem(
    editingState: MutableState<Boolean>,
    downloading: Boolean,
    scope: CoroutineScope,
    ctx: Context,
    owner: String,
    item: TorrentSnapshot,
    working: Boolean,
    batchState: MutableState<Boolean>,
    batchFilesState: MutableState<Set<Int>>,
    workingCount: MutableIntState,
    error: MutableState<String?>,
    removeTorrentState: MutableState<Boolean>,
    deleteState: MutableState<Pair<String, Set<Int>>?>,
) {
    // The `by` delegates make each assignment inside a click lambda write straight back to the
    // caller's MutableState, rather than to a local copy.
    var editing by editingState
    var batch by batchState
    var batchFiles by batchFilesState
    var removeTorrent by removeTorrentState
    var delete by deleteState

    val actions = mutableListOf<TorrentAction>()
    actions += TorrentAction(
        text = stringResource(R.string.mobile_torrentChooseFiles),
        icon = Ink.list,
        primary = editing,
        onClick = { editing = !editing },
    )
    // Pause and Resume never both appear. When the torrent is not downloading, Resume is offered
    // unless the state is "select" or "complete", so a torrent in state "complete" gets neither
    // button.
    if (downloading) {
        actions += TorrentAction(
            text = stringResource(R.string.mobile_torrentPause),
            icon = Ink.pause,
            onClick = {
                action(scope, ctx, owner, workingCount, error) {
                    TorrentEngine.pause(item.record.hash)
                }
            },
        )
    } else if (item.record.state != "select" && item.record.state != "complete") {
        actions += TorrentAction(
            text = stringResource(R.string.mobile_torrentResume),
            icon = Ink.play,
            primary = true,
            onClick = {
                action(scope, ctx, owner, workingCount, error) {
                    TorrentEngine.resume(item.record.hash)
                    // The service is started after the engine resume, inside the same action
                    // block.
                    TorrentService.start(ctx)
                }
            },
        )
    }
    // The batch toggle is hidden while file choice is being edited. Turning it on or off always
    // clears batchFiles, so an old selection never carries over.
    if (!editing) {
        actions += TorrentAction(
            text = if (batch) stringResource(R.string.common_cancel)
            else stringResource(R.string.mobile_torrentBatch),
            icon = Ink.check,
            enabled = !working,
            onClick = {
                batch = !batch
                batchFiles = emptySet()
            },
        )
    }
    // This button makes no engine call. It only sets removeTorrent and the delete pair for the
    // caller to act on. With files at index 0, 1 and 2, where 1 is already deleted, delete becomes
    // (hash, {0, 2}).
    actions += TorrentAction(
        text = stringResource(R.string.mobile_torrentLocalDelete),
        icon = Ink.delete,
        destructive = true,
        enabled = !working,
        onClick = {
            removeTorrent = true
            // The delete request carries the indices of files not yet deleted
            delete = item.record.hash to item.files.filter { !it.deleted }.map { it.index }.toSet()
        },
    )

    TorrentActionGrid(actions)
}

/*
 * Shows how many file indices are in the batch selection and offers three actions on that set. The
 * actions do no torrent work themselves: each one only writes into one of the passed states, and
 * its effect happens wherever those states are read. The Keep and Delete requests are keyed by the
 * torrent's record hash.
 */
/** The batch selection toolbar: select all media files, keep the selection, or delete it. */
@Composable
internal fun TorrentActionsItem(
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
                    text = stringResource(R.string.mobile_torrentSelectAll),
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
                    text = stringResource(R.string.mobile_torrentKeep),
                    icon = Ink.upload,
                    primary = true,
                    enabled = !working && batchFiles.value.isNotEmpty() &&
                        item.files.filter { it.index in batchFiles.value }.all { it.ready },
                ) { saveChoice.value = Pair(item.record.hash, batchFiles.value) },
                TorrentAction(
                    text = stringResource(R.string.mobile_torrentDeleteShort),
                    icon = Ink.delete,
                    destructive = true,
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
