/*
 * Wraps one of two click handlers as a plain no-argument function, so a single object can be
 * passed to any onClick. Kinds 0 and 1 forward every stored value to torrentContentPrepare, and
 * any other kind forwards to torrentMoviePickerLambda. The fields are loosely typed so that they
 * can hold either argument shape, and each branch casts them back when invoked.
 */
package app.renvatia.torrent.ui

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.renvatia.torrent.TorrentFile
import kotlinx.coroutines.CoroutineScope

/** Click action shared by the batch buttons (kind 0 and 1) and the movie picker (kind 2). */
class TorrentBatchAction(
    private val items: Any?,
    private val saveChoice: MutableState<VideoResolution?>,
    private val target: Any?,
    private val named: String,
    private val ctx: Any?,
    private val owner: String,
    private val batchFiles: MutableState<List<TorrentFile>?>,
    private val batch: MutableState<BatchState?>,
    private val scope: CoroutineScope,
    private val workingCount: MutableState<*>,
    private val error: MutableState<String?>,
    private val matches: MutableState<List<MovieMatch>?>,
    private val removeAfter: MutableState<RemoveAfter>,
    private val kind: Int
) : () -> Unit {

    /**
     * This is the movie-picker form. It takes the picker's own argument types, including the
     * five-argument function as items, and always fixes kind at 2, so invoke always takes the else
     * branch.
     */
    constructor(
        named: String,
        saveChoice: MutableState<VideoResolution?>,
        batchFiles: MutableState<List<TorrentFile>?>,
        scope: CoroutineScope,
        batch: MutableState<BatchState?>,
        error: MutableState<String?>,
        matches: MutableState<List<MovieMatch>?>,
        items: Function5<*, *, *, *, *, *>,
        owner: String,
        removeAfter: MutableState<RemoveAfter>,
        target: MutableState<*>,
        ctx: MutableState<*>,
        workingCount: MutableState<*>
    ) : this(
        items,
        saveChoice,
        target,
        named,
        ctx,
        owner,
        batchFiles,
        batch,
        scope,
        workingCount,
        error,
        matches,
        removeAfter,
        2
    )

    override fun invoke() {
        // Each branch's casts only hold if the constructor received values of the matching shape.
        // Kinds 0 and 1 expect a file list, a Pair target, a Context and a MutableIntState.
        when (kind) {
            0 -> torrentContentPrepare(
                items as List<TorrentFile>, saveChoice, target as Pair<Long, FileProgress>, named, ctx as Context,
                owner, batchFiles, batch, scope, workingCount as MutableIntState, error, matches, removeAfter,
                replace = true
            )

            // This is the same call as kind 0, except that replace is false.
            1 -> torrentContentPrepare(
                items as List<TorrentFile>, saveChoice, target as Pair<Long, FileProgress>, named, ctx as Context,
                owner, batchFiles, batch, scope, workingCount as MutableIntState, error, matches, removeAfter,
                replace = false
            )

            else -> torrentMoviePickerLambda(
                named, saveChoice, batchFiles, scope, batch, error, matches,
                items as Function5<*, *, *, *, *, *>, owner, removeAfter, target as MutableState<*>,
                ctx as MutableState<*>, workingCount
            )
        }
    }
}
