/*
 * Builds the action row for one torrent file: play or continue and keep appear only for media, and
 * delete always appears. It turns the file into a local file URI to find its upload job, and reads
 * the record's library JSON to tell whether the file is already kept. The actions do not act
 * themselves. They either write into shared MutableState holders such as saveChoice, delete and
 * removeTorrent, or hand a block to action together with workingCount and error.
 */
package app.renvatia.torrent.ui

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.media3.exoplayer.ExoPlayer
import app.renvatia.core.design.R
import app.renvatia.data.UploadJob
import app.renvatia.torrent.TorrentFile
import app.renvatia.torrent.TorrentFiles
import app.renvatia.torrent.TorrentLibraryState
import app.renvatia.torrent.TorrentSnapshot
import app.renvatia.torrent.TorrentWatch
import app.renvatia.ui.Ink
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject
import java.io.File

internal class TorrentFileActionsContent(
    private val ctx: Context,
    private val owner: String,
    private val item: TorrentSnapshot,
    private val file: TorrentFile,
    private val uploads: List<UploadJob>,
    private val media: Boolean,
    private val watch: TorrentWatch,
    private val working: Boolean,
    private val scope: CoroutineScope,
    private val onTransfers: () -> Unit,
    private val playerFile: MutableState<Pair<String, Int>?>,
    private val finished: MutableState<Boolean>,
    private val player: MutableState<ExoPlayer?>,
    private val workingCount: MutableIntState,
    private val error: MutableState<String?>,
    private val saveChoice: MutableState<Pair<String, Set<Int>>?>,
    private val removeTorrent: MutableState<Boolean>,
    private val delete: MutableState<Pair<String, Set<Int>>?>
) {
    @Composable
    operator fun invoke() {
        // Uploads are matched to this URI by exact string equality, so any difference in form
        // between it and an upload's uri finds no job.
        val uri = Uri.fromFile(TorrentFiles.resolve(File(ctx.filesDir, "torrent/${TorrentFiles.ownerKey(owner)}/${item.record.hash}"), file.path)).toString()
        val job = uploads.firstOrNull { it.uri == uri }
        // Keys are file indexes as strings, so file 3 counts as kept when the object has the key
        // "3". Malformed JSON throws here, during composition.
        val kept = JSONObject(item.record.libraryJson).has(file.index.toString())
        // Play needs the file to be ready or already saved, and no work running; keep needs the
        // file to be ready.
        TorrentFileActions(
            if (media) TorrentAction(
                stringResource(if (watch.positionMs > 0) R.string.mobile_torrentContinue else R.string.mobile_torrentPlay),
                Ink.play,
                true,
                enabled = (file.ready || TorrentLibraryState.saved(item.record, file.index)) && !working,
                onClick = remember(scope, ctx, owner, item, file) {
                    PlayTorrentAction(item, file, ctx, owner, playerFile, finished, player, scope, workingCount, error)
                }
            ) else null,
            if (media) TorrentAction(
                stringResource(when {
                    kept -> R.string.mobile_torrentKept
                    // A failed, paused or done job falls back to the plain keep label, matching the
                    // save choice that clicking it opens. Any other state reads as queued.
                    job != null && job.state !in setOf("failed", "paused", "done") -> R.string.mobile_torrentKeepQueued
                    else -> R.string.mobile_torrentKeep
                }),
                Ink.upload,
                enabled = file.ready && !working,
                onClick = remember(job, onTransfers, item, file) {
                    {
                        // An upload that is still running opens the transfers instead of asking again
                        if (job != null && job.state !in setOf("failed", "paused", "done")) onTransfers() else saveChoice.value = item.record.hash to setOf(file.index)
                    }
                }
            ) else null,
            TorrentAction(
                stringResource(R.string.mobile_torrentDeleteShort),
                Ink.delete,
                enabled = !working && !file.deleted,
                onClick = remember(item, file) {
                    {
                        removeTorrent.value = false
                        // The tapped index goes through companions, so the pending delete may
                        // cover more indexes than the one file.
                        delete.value = item.record.hash to TorrentLibraryState.companions(item.files, setOf(file.index))
                    }
                },
                destructive = true
            )
        )
    }
}
