/*
 * Draws two stacked buttons that both start preparing the chosen video files through
 * torrentContentPrepare. Both pass the same shared states, scope and target. The two calls differ
 * only in the replace flag, which is true for the first button and false for the second. Whatever
 * the prepare step writes into batch, batchFiles, matches, error or workingCount reaches any UI
 * that reads those states. Both buttons follow one enable rule.
 */
package app.renvatia.torrent.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import app.renvatia.torrent.R
import app.renvatia.torrent.TorrentFile
import app.renvatia.ui.TextButton
import kotlinx.coroutines.CoroutineScope

internal class TorrentBatchButtons(
    private val working: Boolean,
    private val single: TorrentFile?,
    private val typed: String,
    private val videos: List<TorrentFile>,
    private val scope: CoroutineScope,
    private val ctx: Context,
    private val owner: String,
    private val batchFiles: MutableState<List<TorrentFile>?>,
    private val batch: MutableState<BatchState?>,
    private val target: Pair<Long, FileProgress>,
    private val named: String,
    private val matches: MutableState<List<MovieMatch>?>,
    private val removeAfter: MutableState<RemoveAfter>,
    private val saveChoice: MutableState<VideoResolution?>,
    private val workingCount: MutableIntState,
    private val error: MutableState<String?>
) {

    @Composable
    operator fun invoke() {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // The button is enabled only when nothing is working and either no single file is set
            // or the typed name has non-whitespace text. For example, with single set and typed
            // equal to three spaces, isNotBlank is false, so the button stays disabled.
            TextButton(
                onClick = {
                    torrentContentPrepare(
                        videos,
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
                        replace = true
                    )
                },
                enabled = !working && (single == null || typed.isNotBlank())
            ) {
                Text(stringResource(R.string.torrent_as_is))
            }
            // This button has the same arguments and enable rule as the first, with replace set to
            // false.
            TextButton(
                onClick = {
                    torrentContentPrepare(
                        videos,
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
                        replace = false
                    )
                },
                enabled = !working && (single == null || typed.isNotBlank())
            ) {
                Text(stringResource(R.string.torrent_save_as_is))
            }
        }
    }
}
