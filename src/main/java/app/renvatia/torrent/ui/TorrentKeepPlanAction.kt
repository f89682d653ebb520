/*
 * Click callback that runs TorrentEngine.keepPlan for one file of one torrent, wrapped in
 * action with the shared workingCount and error states.
 */
package app.renvatia.torrent.ui

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.renvatia.torrent.TorrentEngine
import app.renvatia.torrent.TorrentFile
import app.renvatia.torrent.TorrentSnapshot
import kotlinx.coroutines.CoroutineScope

/**
 * Implementing () -> Unit lets an instance be passed directly wherever a plain click lambda is
 * expected.
 */
internal class TorrentKeepPlanAction(
    private val owner: String,
    private val item: TorrentSnapshot,
    private val file: TorrentFile,
    private val scope: CoroutineScope,
    private val ctx: Context,
    private val workingCount: MutableIntState,
    private val error: MutableState<String?>
) : () -> Unit {
    override fun invoke() {
        action(scope, ctx, owner, workingCount, error) {
            TorrentEngine.keepPlan(owner, item.record.hash, file.index, null)
        }
    }
}
