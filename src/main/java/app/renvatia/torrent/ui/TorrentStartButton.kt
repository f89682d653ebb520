/*
 * Starts the download of the chosen files through torrentAction, which receives the scope,
 * context, owner, working counter and error state. Inside that block, the chosen indices are first
 * passed to the engine for this hash, and then the service is started.
 */
package app.renvatia.torrent.ui

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import kotlinx.coroutines.CoroutineScope

import app.renvatia.core.design.R
import app.renvatia.torrent.TorrentEngine
import app.renvatia.torrent.TorrentService
import app.renvatia.torrent.TorrentSnapshot
import app.renvatia.torrent.select
import app.renvatia.ui.kit.PrimaryButton

/** Starts downloading the chosen files of the torrent. */
@Composable
internal fun TorrentStartButton(
    item: TorrentSnapshot,
    chosen: MutableState<Set<Int>>,
    scope: CoroutineScope,
    context: Context,
    owner: String,
    workingCount: MutableIntState,
    error: MutableState<String?>,
) {
    // The button is disabled while nothing is chosen, so select never receives an empty set from
    // here.
    PrimaryButton(
        stringResource(R.string.mobile_torrentStart),
        onClick = { action(scope, context, owner, workingCount, error) {
            // Select runs before start, so the service starts only after the engine has been
            // handed this set.
            TorrentEngine.select(item.record.hash, chosen.value)
            TorrentService.start(context)
        } },
        enabled = chosen.value.isNotEmpty(),
        modifier = Modifier.fillMaxWidth(),
    )
}
