/*
 * Shows one pause/resume button for the user's own shares, and only when the list is non-empty;
 * the button acts on the whole device id, not on any single entry in the list. A click starts a
 * coroutine that asks GpsWebApi.setShareState for "play" or "stop" depending on isPaused. On
 * success it bumps reloadCount so the caller can refetch; on failure it passes the exception
 * message, possibly null, to setError.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.renvatia.core.design.R
import app.renvatia.net.GpsWebApi
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
internal fun LiveShareMineSection(
    mine: List<GpsWebApi.Share>,
    deviceId: MutableState<String?>,
    scope: CoroutineScope,
    ctx: Context,
    isPaused: Boolean,
    reloadCount: MutableState<Int>,
    setError: (String?) -> Unit,
) {
    if (mine.isNotEmpty()) {
        // The remembered lambda is keyed on the deviceId state holder, not its value, and reads
        // deviceId.value only at click time, so it always sees the current id without being
        // rebuilt.
        IconButton(onClick = remember(deviceId, scope, ctx, isPaused) { {
            val id = deviceId.value
            // A null device id makes the click do nothing.
            if (id != null) {
                scope.launch {
                    // Paused shares are resumed, running ones are stopped.
                    val result = try {
                        GpsWebApi.setShareState(ctx, id, if (isPaused) "play" else "stop")
                        Result.success(Unit)
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Throwable) {
                        Result.failure(e)
                    }
                    result
                        .onSuccess { reloadCount.value += 1 }
                        .onFailure { setError(it.message) }
                }
            }
        } }) {
            // The icon shows the action a click will take: play while paused, pause otherwise.
            Icon(
                if (isPaused) Ink.play else Ink.pause,
                contentDescription = stringResource(
                    if (isPaused) R.string.gps_shareResume else R.string.gps_sharePause
                ),
                modifier = Modifier.size(20.dp),
                tint = C.blue,
            )
        }
    }
}
