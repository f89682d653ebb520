/*
 * Shows one switch that reflects record.seeding for this torrent. Toggling it passes the new value
 * to TorrentEngine.seeding through the shared action helper, which also gets the scope, context,
 * owner, workingCount and error.
 */
package app.renvatia.torrent.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.torrent.TorrentEngine
import app.renvatia.torrent.seeding
import app.renvatia.torrent.TorrentService
import app.renvatia.torrent.TorrentSnapshot
import kotlinx.coroutines.CoroutineScope

@Composable
internal fun LazyItemScope.TorrentSeedItem(
    item: TorrentSnapshot,
    scope: CoroutineScope,
    ctx: Context,
    owner: String,
    workingCount: MutableIntState,
    error: MutableState<String?>,
) {
    TorrentSwitchRow(
        label = stringResource(R.string.mobile_torrentSeed),
        checked = item.record.seeding,
        onCheckedChange = { enabled ->
            action(scope, ctx, owner, workingCount, error) {
                TorrentEngine.seeding(item.record.hash, enabled)
                // The service is started only when seeding is turned on. Turning it off calls the
                // engine alone and leaves the service as it is.
                if (enabled) TorrentService.start(ctx)
            }
        },
    )
}
