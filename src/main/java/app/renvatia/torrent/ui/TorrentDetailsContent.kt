/*
 * Shows the details of one torrent snapshot inside a column. With no snapshot it shows a
 * placeholder line. Otherwise it builds a lazy list: status, actions and seed sections, then an
 * optional batch or start section, then one row per file. Dialog, batch and player state belong to
 * the caller and are passed unchanged to the section composables, which read and write it. Only
 * two pieces of state are kept here: the start-time file selection and the selecting flag.
 */
package app.renvatia.torrent.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import androidx.media3.exoplayer.ExoPlayer
import app.renvatia.core.design.R
import app.renvatia.data.UploadJob
import app.renvatia.torrent.TorrentFiles
import app.renvatia.torrent.TorrentSnapshot
import app.renvatia.ui.C
import app.renvatia.ui.S
import app.renvatia.ui.Txt

import kotlinx.coroutines.CoroutineScope

/**
 * Must be invoked from a ColumnScope, because the list uses weight to fill the height left in the
 * column.
 */
internal class TorrentDetailsContent(
    private val item: TorrentSnapshot?,
    private val scope: CoroutineScope,
    private val context: Context,
    private val owner: String,
    private val batch: MutableState<Boolean>,
    private val working: Boolean,
    private val batchFiles: MutableState<Set<Int>>,
    private val uploads: List<UploadJob>,
    private val onTransfers: () -> Unit,
    private val workingCount: MutableIntState,
    private val error: MutableState<String?>,
    private val removeTorrent: MutableState<Boolean>,
    private val delete: MutableState<Pair<String, Set<Int>>?>,
    private val saveChoice: MutableState<Pair<String, Set<Int>>?>,
    private val playerFile: MutableState<Pair<String, Int>?>,
    private val finished: MutableState<Boolean>,
    private val player: MutableState<ExoPlayer?>,
) {
    @Composable
    fun invoke(columnScope: ColumnScope) {
        with(columnScope) {
                val torrent = item
                if (torrent == null) {
                    Text(
                        stringResource(R.string.mobile_tabletNoSelection),
                        Modifier.padding(S.md),
                        color = C.muted,
                        style = Txt.sm,
                    )
                    // Returning early from the composable means none of the remembered state below
                    // is created until a snapshot exists.
                    return
                }
                val torrentHash = torrent.record.hash
                val torrentFileCount = torrent.files.size
                // Keyed on hash and file count, so user edits survive recomposition but reset when
                // another torrent is shown or its file list grows. For example, a metadata torrent
                // with 0 files that later reports 12 files gets a fresh preselection.
                val selected = remember(torrentHash, torrentFileCount) {
                    val indexes = TorrentFiles.indexes(torrent.record.selected)
                    mutableStateOf(
                        // Without a stored selection, preselect every media or subtitle file that still exists
                        indexes.ifEmpty {
                            torrent.files.filter { (it.audio || it.video || it.subtitle) && !it.deleted }.map { it.index }.toSet()
                        },
                    )
                }
                // Reset whenever the record state changes, so going from "select" to "downloading"
                // turns selection mode off.
                val selecting = remember(torrentHash, torrent.record.state) {
                    mutableStateOf(torrent.record.state == "select")
                }
                val files = torrent.files
                // Unlike the start-time selection, this has no fallback: an empty stored selection
                // gives an empty active list.
                val active = torrent.files.filter { it.index in TorrentFiles.indexes(torrent.record.selected) && !it.deleted }
                // The metadata fetch is treated as downloading too.
                val downloading = torrent.record.state == "downloading" || torrent.record.state == "metadata"
                LazyColumn(
                    Modifier.weight(1f),
                    contentPadding = PaddingValues(S.md),
                    verticalArrangement = Arrangement.spacedBy(S.sm),
                ) {
                    // Fixed string keys keep each section's lazy item identity stable across
                    // recompositions.
                    item(key = "status") { TorrentDetailCard(torrent, active, downloading) }
                    item(key = "actions") {
                        TorrentActionsItem(selecting, downloading, scope, context, owner, torrent, working, batch, batchFiles, workingCount, error, removeTorrent, delete)
                    }
                    item(key = "seed") {
                        TorrentSeedItem(torrent, scope, context, owner, workingCount, error)
                    }
                    // Batch tools and start-time selection never show together; selection mode
                    // wins.
                    if (batch.value && !selecting.value) {
                        item(key = "batch") {
                            TorrentActionsItem(torrent, batchFiles, saveChoice, delete, removeTorrent, working)
                        }
                    }
                    if (selecting.value) {
                        item(key = "start") {
                            TorrentStartButton(torrent, selected, scope, context, owner, workingCount, error)
                        }
                    }
                    // Rows are keyed by file index rather than position, so index values must be
                    // unique; LazyColumn rejects duplicate keys.
                    items(files.size, key = { files[it].index }) { row ->
                        TorrentFileRow(files, row, torrent, batch, selecting, batchFiles, selected, context, owner, uploads, working, scope, onTransfers, playerFile, finished, player, workingCount, error, saveChoice, removeTorrent, delete)
                    }
                }
        }
    }
}
