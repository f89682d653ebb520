/*
 * Renders a row of three actions for one share: copy its link, send its link and delete it. Copy
 * and send pass share.url to copyLink and sendLink. Delete starts a coroutine that calls
 * GpsWebApi.deleteShare with share.id, then bumps reloadCount on success or passes the error
 * message to setError on failure.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.GpsWebApi
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
internal fun LiveShareRowContent(
    ctx: Context,
    share: GpsWebApi.Share,
    scope: CoroutineScope,
    reloadCount: MutableState<Int>,
    setError: (String?) -> Unit,
) {
    Row {
        // Keying on share rebuilds the click lambdas when this row is given a different share.
        IconButton(onClick = remember(ctx, share) { { copyLink(ctx, share.url) } }) {
            Icon(Ink.share, contentDescription = stringResource(R.string.gps_shareCopy))
        }
        IconButton(onClick = remember(ctx, share) { { sendLink(ctx, share.url) } }) {
            Icon(Ink.error, contentDescription = stringResource(R.string.gps_shareSend))
        }
        IconButton(onClick = remember(scope, ctx, share) { {
            scope.launch {
                val result = try {
                    GpsWebApi.deleteShare(ctx, share.id)
                    Result.success(Unit)
                } catch (e: CancellationException) {
                    // Cancellation is rethrown rather than shown to the user as a failed delete.
                    throw e
                } catch (e: Throwable) {
                    Result.failure(e)
                }
                // Only a successful delete changes reloadCount, so a failed call leaves the list
                // as it was.
                result
                    .onSuccess { reloadCount.value += 1 }
                    .onFailure { setError(it.message) }
            }
        } }) {
            Icon(Ink.delete, contentDescription = stringResource(R.string.gps_shareDelete))
        }
    }
}
