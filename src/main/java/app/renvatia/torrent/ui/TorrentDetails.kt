/*
 * Builds the torrent details view and the helpers behind its file actions: playing a finished
 * file, storing watch progress, checking that files are free to delete, queuing kept files for
 * upload with keep plans, searching titles for the keep form and reading the torrent inbox.
 * TorrentDetails holds the view's state in remembered MutableState values and passes them down to
 * TorrentFileRow, the keep form and the delete dialog, which change them in place. Playing and
 * adding a torrent first compare the engine's owner with the caller's owner and throw
 * torrent_account on a mismatch. A stop in playback stores the position through the range
 * function, and while finished is set a row of follow-up actions shows under the details.
 */
package app.renvatia.torrent.ui

import android.content.Context
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Checkbox
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import app.renvatia.core.design.R
import app.renvatia.torrent.R as TR
import app.renvatia.data.UploadDatabase
import app.renvatia.data.UploadJob
import app.renvatia.net.MovieDetailsApi
import app.renvatia.torrent.TorrentEngine
import app.renvatia.torrent.TorrentFile
import app.renvatia.torrent.TorrentFiles
import app.renvatia.torrent.TorrentKeepPlan
import app.renvatia.torrent.TorrentLibraryState
import app.renvatia.torrent.TorrentSnapshot
import app.renvatia.torrent.addTorrentFile
import app.renvatia.torrent.open
import app.renvatia.torrent.readyFile
import app.renvatia.torrent.watch
import app.renvatia.ui.C
import app.renvatia.ui.Radii
import app.renvatia.ui.S
import app.renvatia.ui.TextButton
import app.renvatia.ui.Txt
import app.renvatia.work.Uploads
import java.io.File
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/** The files of one torrent chosen to be kept: its hash and the file indexes. */
typealias VideoResolution = Pair<String, Set<Int>>

/** The files a keep works on: the torrent's hash and the file indexes. */
data class FileProgress(val hash: String, val indexes: Set<Int>)

/** A keep waiting for its title: the torrent, the chosen files and the typed name. */
data class BatchState(val hash: String, val indexes: Set<Int>, val name: String)

/** The title picked for one file, as the JSON its upload carries (`movieMatch`). */
data class MovieMatch(val index: Int, val json: String)

/** Whether a kept file leaves the device once its upload is done. */
enum class RemoveAfter { KEEP, REMOVE }

internal fun getSelectedHash(selectedHash: MutableState<String?>) = selectedHash.value
/**
 * Writing null closes the delete dialog, since TorrentDetails shows it only while this state holds
 * a target.
 */
internal fun setDelete(delete: MutableState<Pair<String, Set<Int>>?>, value: Pair<String, Set<Int>>?) { delete.value = value }
internal fun setError(error: MutableState<String?>, value: String?) { error.value = value }

/** The text shown for a failed torrent step: its code, or the generic error. */
internal fun message(ctx: Context, e: Exception): String = e.message ?: ctx.getString(R.string.common_error)

/**
 * Only the first character is upper-cased, so "downloading" shows as "Downloading"; an empty value
 * stays empty.
 */
internal fun state(value: String) = value.replaceFirstChar { it.uppercase() }

/**
 * Reads the engine's lateinit ctx, so TorrentEngine.load must have run before any size is
 * formatted; otherwise the read throws.
 */
internal fun bytes(value: Number): String = android.text.format.Formatter.formatShortFileSize(TorrentEngine.ctx, value.toLong())

internal val Acc: Color get() = C.accent

/**
 * Label composables for the keep form's name field; each only shows one string resource.
 */
@Composable
internal fun fileNameLabel() = Text(stringResource(R.string.mobile_mdTitle))

@Composable
internal fun suggestLabel() = Text(stringResource(R.string.mobile_torrentNameSuggest))

@Composable
internal fun originalLabel() = Text(stringResource(TR.string.torrent_name_original))

/** The torrent's name, progress, status rows and its notices. */
@Composable
internal fun TorrentStatusCard(name: String, progress: Float, rows: List<Pair<String, String>>, error: String?, warning: String?) {
    // Rows are label and value pairs; the label takes the free width, so every value lines up at
    // the right edge.
    Column(Modifier.fillMaxWidth().background(C.card, Radii.md).padding(S.md), verticalArrangement = Arrangement.spacedBy(S.xs)) {
        Text(name, color = C.ink, style = Txt.md)
        // Progress is passed as a lambda, so the bar reads it when drawing; it expects a fraction
        // from 0 to 1.
        LinearProgressIndicator({ progress }, Modifier.fillMaxWidth())
        rows.forEach { (label, value) ->
            Row { Text(label, Modifier.weight(1f), color = C.muted, style = Txt.sm); Text(value, color = C.ink, style = Txt.sm) }
        }
        // The error shows in red above the muted warning; either is skipped when null.
        error?.let { Text(it, color = C.red, style = Txt.xs) }
        warning?.let { Text(it, color = C.muted, style = Txt.xs) }
    }
}

/**
 * Null actions are dropped, so callers can pass an action as null when it does not apply instead
 * of building a list.
 */
@Composable
internal fun TorrentFileActions(vararg actions: TorrentAction?) = TorrentActionGrid(actions.filterNotNull())

/** One file of a torrent's details: its tick (batch or start choice), name, size and actions. */
@Composable
internal fun LazyItemScope.TorrentFileRow(
    files: List<TorrentFile>, row: Int, item: TorrentSnapshot, batch: MutableState<Boolean>, selecting: MutableState<Boolean>,
    batchFiles: MutableState<Set<Int>>, selected: MutableState<Set<Int>>, ctx: Context, owner: String, uploads: List<UploadJob>,
    working: Boolean, scope: CoroutineScope, onTransfers: () -> Unit, playerFile: MutableState<Pair<String, Int>?>,
    finished: MutableState<Boolean>, player: MutableState<ExoPlayer?>, workingCount: MutableIntState, error: MutableState<String?>,
    saveChoice: MutableState<VideoResolution?>, removeTorrent: MutableState<Boolean>, delete: MutableState<Pair<String, Set<Int>>?>,
) {
    // row is the position in files, not the torrent's file index; file.index is what selections,
    // plans and watch progress key on.
    val file = files[row]
    Column(Modifier.fillMaxWidth().background(C.card, Radii.md).padding(S.sm), verticalArrangement = Arrangement.spacedBy(S.xs)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // While choosing files to start, every file gets a box but deleted ones are disabled;
            // in batch mode deleted files get none, and selecting wins when both are set.
            if (selecting.value) Checkbox(file.index in selected.value, { setChosen(selected, file, it) }, enabled = !file.deleted)
            else if (batch.value && !file.deleted) TorrentFileCheckbox(file, batchFiles)
            Text(file.path, Modifier.weight(1f), color = if (file.deleted) C.muted else C.ink, style = Txt.sm)
            // Downloaded over total bytes, for example "350 MB / 700 MB" when half of a file is on
            // the device.
            Text("${bytes(file.downloaded)} / ${bytes(file.size)}", color = C.muted, style = Txt.xs)
        }
        // While files are being chosen the row ends here, so no play, keep or delete action shows.
        if (selecting.value) return@Column
        // Builds the action content and invokes it at once; the file counts as playable when it is
        // video or audio, and its stored watch progress is passed along.
        TorrentFileActionsContent(ctx, owner, item, file, uploads, file.video || file.audio, TorrentLibraryState.watch(item.record, file.index),
            working, scope, onTransfers, playerFile, finished, player, workingCount, error, saveChoice, removeTorrent, delete)()
        // plans() parses keepJson on each composition; a file with a keep plan gets a cancel
        // button, disabled while another step is counted as working.
        if (file.index in TorrentLibraryState.plans(item.record)) {
            TextButton(TorrentKeepPlanAction(owner, item, file, scope, ctx, workingCount, error), enabled = !working) {
                Text(stringResource(TR.string.torrent_keep_cancel))
            }
        }
    }
}

/** Plays a finished file of the torrent; a file another step still writes is refused (torrent_incomplete). */
internal suspend fun torrentContentPlay(
    ctx: Context, owner: String, playerFile: MutableState<Pair<String, Int>?>, finished: MutableState<Boolean>,
    player: MutableState<ExoPlayer?>, hash: String, index: Int,
) {
    // Checked before anything changes, so a call for another account leaves the current player as
    // it is.
    if (TorrentEngine.owner != owner) throw IllegalStateException("torrent_account")
    // Called before the old player is released, so if it throws, the file already playing keeps
    // playing.
    val file = TorrentEngine.readyFile(hash, index)
    // The previous player is released before a new one is built, and finished is cleared so the
    // follow-up actions hide.
    player.value?.release()
    finished.value = false
    playerFile.value = hash to index
    // Plays straight from the local file URI and starts as soon as it is prepared.
    player.value = ExoPlayer.Builder(ctx).build().apply { setMediaItem(MediaItem.fromUri(Uri.fromFile(file))); prepare(); playWhenReady = true }
}

/** Plays the video at [at] of [videos], the one after [current]. */
internal fun next(
    current: Pair<String, Int>, videos: List<TorrentFile>, ctx: Context, owner: String, playerFile: MutableState<Pair<String, Int>?>,
    finished: MutableState<Boolean>, player: MutableState<ExoPlayer?>, scope: CoroutineScope, workingCount: MutableIntState,
    error: MutableState<String?>, at: Int,
) = action(scope, ctx, owner, workingCount, error) { torrentContentPlay(ctx, owner, playerFile, finished, player, current.first, videos[at].index) }

/** Stores how far [pair]'s file (hash, index) was watched; an ended file marks [finished]. */
internal fun updateRangeSelection(
    pair: Pair<Any?, Any?>, owner: String, scope: CoroutineScope, context: Context, workingCount: MutableIntState,
    finished: MutableState<Boolean>, position: Long, duration: Long,
): String? {
    // The pair is untyped; anything other than a String hash and an Int index stores nothing.
    val hash = pair.first as? String ?: return null
    val index = pair.second as? Int ?: return null
    // Ended only when a known duration is reached: position 5000 of 5000 ends, 4999 of 5000 does
    // not, and a duration of 0 never ends.
    val ended = duration > 0 && position >= duration
    if (ended) finished.value = true
    // The write runs in the background so the listener returns at once; the raised workingCount
    // disables actions gated on working meanwhile.
    scope.launch {
        workingCount.intValue += 1
        // finally lowers the count even when the write throws, so the counter returns to its
        // earlier value.
        try { TorrentEngine.watch(owner, hash, index, position, duration, ended) } finally { workingCount.intValue -= 1 }
    }
    // Returns null on every path.
    return null
}

/** A delete is refused while one of the files is still being uploaded (torrent_busy). */
internal suspend fun torrentContentDeletable(ctx: Context, owner: String, hash: String, indexes: Set<Int>) {
    // No snapshot for the hash means nothing to check, and the caller goes on with the delete.
    val item = TorrentEngine.items.value.firstOrNull { it.record.hash == hash } ?: return
    // Compares by the URI string of each file under the torrent's folder, so a job matches only
    // when its URI names that same path.
    val uris = item.files.filter { it.index in indexes }.map { Uri.fromFile(TorrentFiles.resolve(TorrentEngine.root(hash), it.path)).toString() }
    // first() takes the owner's current job list once instead of keeping the flow collected.
    val jobs = UploadDatabase.get(ctx).jobs().all(owner, true).first()
    // A job for any of these files in a state other than done, failed or paused blocks the delete
    // with torrent_busy.
    if (jobs.any { it.uri in uris && it.state !in setOf("done", "failed", "paused") }) throw IllegalStateException("torrent_busy")
}

/** Keeps the chosen files: as they are ([replace] false), or after a title is picked for them. */
internal fun torrentContentPrepare(
    videos: List<TorrentFile>, saveChoice: MutableState<VideoResolution?>, target: Pair<Long, FileProgress>, named: String, ctx: Context,
    owner: String, batchFiles: MutableState<List<TorrentFile>?>, batch: MutableState<BatchState?>, scope: CoroutineScope,
    workingCount: MutableIntState, error: MutableState<String?>, matches: MutableState<List<MovieMatch>?>,
    removeAfter: MutableState<RemoveAfter>, replace: Boolean,
) = action(scope, ctx, owner, workingCount, error) {
    // Only the hash and indexes of the target drive this step; the byte total beside them is not
    // read here.
    val (hash, indexes) = target.second
    batchFiles.value = videos
    // A non-null batch is what switches TorrentKeepForm to its title picker, and old matches are
    // cleared so the picker starts empty.
    if (replace) {
        matches.value = null
        batch.value = BatchState(hash, indexes, named)
    } else {
        // Keeps at once with an empty match map, then clears saveChoice, which closes the keep
        // form.
        saveBatch(hash to indexes, removeAfter.value == RemoveAfter.REMOVE, named, emptyMap(), ctx, owner, batchFiles, batch)
        saveChoice.value = null
    }
}

/** The movie picker's cancel: closes the picker and forgets its matches. */
internal fun torrentMoviePickerLambda(
    named: String, saveChoice: MutableState<VideoResolution?>, batchFiles: MutableState<List<TorrentFile>?>, scope: CoroutineScope,
    batch: MutableState<BatchState?>, error: MutableState<String?>, matches: MutableState<List<MovieMatch>?>, items: Function5<*, *, *, *, *, *>,
    owner: String, removeAfter: MutableState<RemoveAfter>, target: MutableState<*>, ctx: MutableState<*>, workingCount: MutableState<*>,
) {
    // Clearing batch returns the keep form from the picker to its first view; the other passed
    // state is left as it is.
    batch.value = null
    matches.value = null
}

/**
 * Queues the files at [indexes] (with their subtitles) for upload to the library, each under its
 * title ([selected]: index to movie match). With [remove] a keep plan lets the cleanup worker free
 * them once uploaded.
 */
internal suspend fun save(
    ctx: Context, owner: String, batchFiles: MutableState<List<TorrentFile>?>, batch: MutableState<BatchState?>, hash: String,
    indexes: Set<Int>, remove: Boolean, named: String, selected: Map<Int, String>,
) {
    // first() throws when the torrent is no longer in the item list, so the keep fails before any
    // upload is queued.
    val item = TorrentEngine.items.value.first { it.record.hash == hash }
    // single is the only playable file among the chosen ones; with none or with two or more it is
    // null and no file takes the typed name.
    val single = item.files.singleOrNull { it.index in indexes && (it.video || it.audio) }
    // Subtitles are not queued on their own; each goes with its video as a companion below.
    for (file in item.files.filter { it.index in indexes && !it.subtitle }) {
        val local = TorrentEngine.readyFile(hash, file.index)
        // The single playable file gets the cleaned typed name plus its own extension; any other
        // file keeps its last path segment, so "Season 1/ep2.mkv" becomes "ep2.mkv".
        val name = if (file == single && named.isNotBlank()) "${TorrentFiles.cleanName(named)}.${file.extension}" else file.path.substringAfterLast('/')
        // Audio goes to music as a track; every other file queued here goes to movies as a movie.
        val category = if (file.audio) "play/music" to "track" else "play/movie" to "movie"
        // The returned job id is stored in the plan part, where TorrentLibraryState.receipts later
        // matches it with the upload's receipt by id and URI.
        val job = Uploads.enqueueOwned(ctx, local, name, category.first, category.second, owner, movieMatch = selected[file.index])
        // The plan's first part is the file itself; companion subtitles follow, found by sharing
        // the video's path before its extension, with the file's own index removed.
        val parts = listOf(TorrentKeepPlan.Part(file.index, job, Uri.fromFile(local).toString())) +
            TorrentLibraryState.companions(item.files, setOf(file.index)).minus(file.index).map { sub ->
                val subFile = TorrentEngine.readyFile(hash, sub)
                val subName = item.files.first { it.index == sub }.path.substringAfterLast('/')
                // Each subtitle's category carries its video's job id, which ties the subtitle
                // upload to that video's upload.
                TorrentKeepPlan.Part(sub, Uploads.enqueueOwned(ctx, subFile, subName, "play/movie", "movie-subtitle-job:$job", owner), Uri.fromFile(subFile).toString())
            }
        // Without remove no plan is stored and the files stay on the device after upload; with it,
        // TorrentEngine.keepPlan also schedules the cleanup worker.
        if (remove) TorrentEngine.keepPlan(owner, hash, file.index, TorrentKeepPlan(parts))
    }
    // Clearing both ends the batch, so the keep form leaves its picker view.
    batchFiles.value = null
    batch.value = null
}

/** Searches titles for the picker: [query] (else the file name) and [year], of [mediaKind] when set; [parsed] takes the season and episode the query names. */
internal fun search(
    scope: CoroutineScope, kind: MutableState<String?>, searchJob: MutableState<Job?>, busy: MutableState<Boolean>, error: MutableState<String?>,
    preview: (ByteArray, String, String, String, String) -> List<ByteArray>, filename: String, catalog: MutableState<String?>,
    query: MutableState<String>, year: MutableState<String>, parsed: MutableState<MovieDetailsApi.Suggestion?>,
    found: MutableState<List<MovieDetailsApi.Candidate>>, mediaKind: String?,
) {
    // Each new search cancels the one before it, so only the latest query keeps running.
    searchJob.value?.cancel()
    searchJob.value = scope.launch {
        busy.value = true
        try {
            error.value = null
            // A blank query falls back to the file name, and a year that is not a number is sent
            // as null.
            val result = MovieDetailsApi.search(TorrentEngine.ctx, query.value.ifBlank { filename }, year.value.toIntOrNull())
            parsed.value = result.suggestion
            // With mediaKind null every candidate shows; otherwise only candidates of that kind.
            found.value = result.candidates.filter { mediaKind == null || it.kind == mediaKind }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            showError(TorrentEngine.ctx, error, e)
        } finally {
            busy.value = false
        }
    }
}

/** Hands the .torrent files the browser saved in [owner]'s inbox to the engine; each leaves the inbox. */
internal suspend fun inbox(ctx: Context, owner: String, selectedHash: MutableState<String?>, error: MutableState<String?>) {
    // The inbox folder is keyed by the owner's key, so each account reads only its own folder.
    val dir = File(ctx.filesDir, "torrent_inbox/${TorrentFiles.ownerKey(owner)}")
    // Oldest first by modification time; listFiles gives null when the folder is missing, which
    // orEmpty turns into no files.
    for (file in dir.listFiles { f -> f.name.endsWith(".torrent") }.orEmpty().sortedBy { it.lastModified() }) {
        try {
            // The owner check runs for each file, so if the account changes midway every remaining
            // file fails with torrent_account.
            open(ctx)
            if (TorrentEngine.owner != owner) throw IllegalStateException("torrent_account")
            // The hash addTorrentFile returns is passed on as the selected hash.
            setSelectedHash(selectedHash, TorrentEngine.addTorrentFile(file.readBytes()))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            showError(ctx, error, e)
        }
        // Deleted whether the add worked or not, so a failing file is not tried again on the next
        // resume; a cancellation skips this line and leaves the file in place.
        file.delete()
    }
}

/** On resume the torrent inbox is looked at again ([inboxDue]). */
internal fun handleLifecycleEvent(
    context: Context, owner: String, inboxDue: MutableState<Boolean>, waiting: MutableState<Boolean>, scope: CoroutineScope,
    workingCount: MutableIntState, source: LifecycleOwner, event: Lifecycle.Event,
) {
    // Only ON_RESUME counts; it marks the inbox due, and the code watching inboxDue runs the
    // check.
    if (event != Lifecycle.Event.ON_RESUME) return
    inboxDue.value = true
}

/** The name typed for [file] (one of [files]): cleaned and kept as pending, or an error text when blank. */
internal fun onTorrentFileSelected(
    file: TorrentFile, files: List<TorrentFile>, currentIndex: MutableState<Int?>, pendingIndex: MutableState<Int>,
    pendingName: MutableState<String?>, pendingPositions: Pair<String, Long>, tmdbKey: String, context: Context, tmdbLang: String,
    collectedPositions: MutableState<Map<String, Long?>?>, movePickerError: MutableState<String?>, scope: CoroutineScope,
    state5: MutableIntState, state6: MutableState<Boolean>, name: String,
): String? {
    val cleaned = TorrentFiles.cleanName(name)
    // Blank after cleaning: the error text is stored in movePickerError and returned, and no
    // pending state changes.
    if (cleaned.isBlank()) return context.getString(R.string.common_error).also { movePickerError.value = it }
    currentIndex.value = file.index
    // pendingIndex is the position in files and is -1 when file is not in it, while currentIndex
    // holds the torrent's file index.
    pendingIndex.value = files.indexOf(file)
    pendingName.value = cleaned
    return null
}

/**
 * A torrent's details, hosted by the torrent screen while a library row is open: the first
 * commit's details list, the actions after a played file, the delete confirmation and the keep form.
 */
@Composable
internal fun ColumnScope.TorrentDetails(
    item: TorrentSnapshot?, scope: CoroutineScope, ctx: Context, owner: String, workingCount: MutableIntState,
    error: MutableState<String?>, selectedHash: MutableState<String?>,
) {
    // Any step still counted in workingCount disables the actions below.
    val working = workingCount.intValue > 0
    // batch and batchFiles keep the multi-select choice across recompositions.
    val batch = remember { mutableStateOf(false) }
    val batchFiles = remember { mutableStateOf(emptySet<Int>()) }
    val removeTorrent = remember { mutableStateOf(false) }
    val delete = remember { mutableStateOf<Pair<String, Set<Int>>?>(null) }
    val saveChoice = remember { mutableStateOf<VideoResolution?>(null) }
    val playerFile = remember { mutableStateOf<Pair<String, Int>?>(null) }
    val finished = remember { mutableStateOf(false) }
    val player = remember { mutableStateOf<ExoPlayer?>(null) }
    // One query flow per owner is kept, and collection starts from an empty list so rows render
    // before the jobs load.
    val uploads by remember(owner) { UploadDatabase.get(ctx).jobs().all(owner, true) }.collectAsState(emptyList())
    // Keyed on the player, so a new player gets a fresh listener while the old one is unhooked and
    // released on dispose.
    DisposableEffect(player.value) {
        val p = player.value
        val listener = object : Player.Listener {
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                val current = playerFile.value ?: return
                // Each stop of playback hands on the current position; ExoPlayer reports an
                // unknown duration as a negative value, clamped here to 0.
                if (!isPlaying && p != null) TorrentScreenRangeFunction(current, owner, scope, ctx, workingCount, finished)(p.currentPosition, p.duration.coerceAtLeast(0))
            }
        }
        p?.addListener(listener)
        onDispose { p?.removeListener(listener); p?.release() }
    }
    // The empty lambda is the onTransfers callback, so the transfers action does nothing in this
    // view.
    TorrentDetailsContent(item, scope, ctx, owner, batch, working, batchFiles, uploads, {}, workingCount, error, removeTorrent, delete,
        saveChoice, playerFile, finished, player).invoke(this)
    val current = playerFile.value
    // After a file has played to its end, a row offers next steps; videos are put in episode order
    // and deleted ones are left out.
    if (finished.value && current != null && item != null) {
        val videos = TorrentFiles.episodeOrder(item.files.filter { it.video && !it.deleted })
        Row(Modifier.padding(S.md)) {
            // indexOfFirst gives -1 when the played file is no longer among the videos.
            torrentContentActions(videos.indexOfFirst { it.index == current.second }, videos, current, scope, ctx, owner,
                item.files.firstOrNull { it.index == current.second }, listOf(item), playerFile, finished, player, workingCount, error,
                saveChoice, removeTorrent, delete)
            TorrentCancelButton(finished, player, playerFile)
        }
    }
    // The dialog shows while delete holds a target; confirming clears it first, so the dialog
    // closes before the delete runs.
    delete.value?.let { target ->
        AlertDialog(onDismissRequest = { setDelete(delete, null) }, dismissButton = { DeleteButton(delete)() }, confirmButton = {
            TextButton({
                setDelete(delete, null)
                // removeTorrent.value is read at the moment of the tap and passed to the delete
                // step.
                action(scope, ctx, owner, workingCount, error) { DeleteTorrentAction(target, removeTorrent.value, owner, ctx, selectedHash, batchFiles, batch).run() }
            }) { Text(stringResource(R.string.common_delete), color = C.red) }
        }, text = { Text(stringResource(R.string.mobile_torrentLocalDelete)) })
    }
    // The keep form shows only while a choice is set and the snapshot exists; setting saveChoice
    // to null closes it.
    saveChoice.value?.let { choice -> if (item != null) TorrentKeepForm(item, choice, saveChoice, scope, ctx, owner, working, workingCount, error) }
}

/** The keep form: the file's name (one file), whether it leaves the device, and keeping as is or with a picked title. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun TorrentKeepForm(
    item: TorrentSnapshot, choice: VideoResolution, saveChoice: MutableState<VideoResolution?>, scope: CoroutineScope, ctx: Context,
    owner: String, working: Boolean, workingCount: MutableIntState, error: MutableState<String?>,
) {
    // chosen are the files picked for keeping; videos are those among them that play, video or
    // audio.
    val chosen = item.files.filter { it.index in choice.second }
    val videos = chosen.filter { it.video || it.audio }
    val single = videos.singleOrNull()
    // The suggested name is the last path segment without its extension, so "Show/ep01.mkv" gives
    // "ep01"; it is empty unless exactly one playable file is chosen.
    val original = single?.path?.substringAfterLast('/')?.substringBeforeLast('.').orEmpty()
    // Keyed on choice, so a new choice resets the typed name to its suggestion.
    val fileName = remember(choice) { mutableStateOf(original) }
    val prepared = remember { mutableStateOf<List<TorrentFile>?>(null) }
    val batch = remember { mutableStateOf<BatchState?>(null) }
    val matches = remember { mutableStateOf<List<MovieMatch>?>(null) }
    // Removing the files after upload is the default.
    val removeAfter = remember { mutableStateOf(RemoveAfter.REMOVE) }
    // Pairs the total bytes of the chosen files with the torrent hash and the chosen indexes.
    val target = chosen.sumOf { it.size } to FileProgress(choice.first, choice.second)
    // Dismissing clears saveChoice, which closes the form.
    AlertDialog(onDismissRequest = { saveChoice.value = null }, confirmButton = { TorrentClearChoiceButton(saveChoice)() }, text = {
        Column(verticalArrangement = Arrangement.spacedBy(S.sm)) {
            // A null batch shows the first view; once batch is set the form turns into the title
            // picker for those files.
            val picking = batch.value
            if (picking == null) {
                TorrentFileNameContent(single, fileName, single?.extension?.let { ".$it" }.orEmpty(), original)
                TorrentSwitchRow(stringResource(TR.string.torrent_remove_after), removeAfter.value == RemoveAfter.REMOVE) {
                    removeAfter.value = if (it) RemoveAfter.REMOVE else RemoveAfter.KEEP
                }
                TorrentBatchButtons(working, single, fileName.value, videos, scope, ctx, owner, prepared, batch, target, fileName.value,
                    matches, removeAfter, saveChoice, workingCount, error)()
            } else {
                val catalog = remember { mutableStateOf<String?>(null) }
                val kind = remember { mutableStateOf<String?>(null) }
                val searchJob = remember { mutableStateOf<Job?>(null) }
                val busy = remember { mutableStateOf(false) }
                // The query starts from the name the keep was started with.
                val query = remember { mutableStateOf(picking.name) }
                val year = remember { mutableStateOf("") }
                val parsed = remember { mutableStateOf<MovieDetailsApi.Suggestion?>(null) }
                val found = remember { mutableStateOf(emptyList<MovieDetailsApi.Candidate>()) }
                // A pick gives the same title JSON to every chosen playable file, keeps with those
                // matches, then closes the form.
                val onPick: (String) -> Unit = { json ->
                    matches.value = videos.map { MovieMatch(it.index, json) }
                    action(scope, ctx, owner, workingCount, error) {
                        saveBatch(picking.hash to picking.indexes, removeAfter.value == RemoveAfter.REMOVE, picking.name,
                            matches.value.orEmpty().associate { it.index to it.json }, ctx, owner, prepared, batch)
                        saveChoice.value = null
                    }
                }
                // The preview gives no images for any input.
                val preview: (ByteArray, String, String, String, String) -> List<ByteArray> = { _, _, _, _, _ -> emptyList() }
                OutlinedTextField(query.value, { query.value = it }, label = { ComposableSingletonsTorrentMoviePicker.lambda3.invoke(androidx.compose.runtime.currentComposer, 0) })
                FlowRow(horizontalArrangement = Arrangement.spacedBy(S.xs)) {
                    KindChipsContent(catalog, kind, searchJob, busy, error, scope, preview, original, query, year, parsed, found).invoke(this)
                }
                // Filters by the kind chip's current value, and the button is disabled while a
                // search runs.
                TextButton({ search(scope, kind, searchJob, busy, error, preview, original, catalog, query, year, parsed, found, kind.value) }, enabled = !busy.value) {
                    ComposableSingletonsTorrentMoviePicker.lambda5.invoke(this, androidx.compose.runtime.currentComposer, 0)
                }
                found.value.forEach { candidate ->
                    TextButton(CandidatePickAction(onPick, candidate, catalog, parsed), enabled = !working) {
                        // Shows the title with its year in brackets when known, for example "Title
                        // (2001)", and the bare title otherwise.
                        Text(candidate.title + (candidate.year?.let { " ($it)" } ?: ""))
                    }
                }
                WithoutDetailsButton(onPick, catalog)()
            }
        }
    })
}
