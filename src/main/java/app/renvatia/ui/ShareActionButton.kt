/*
 * Shows a button that switches the selected device's share between paused and playing through the
 * web API, with the request launched in the caller's scope. The paused set decides both the icon
 * and the command sent; success bumps reload and failure writes the message to error.
 */
package app.renvatia.ui

import android.content.Context

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import app.renvatia.core.design.R
import app.renvatia.net.GpsWebApi

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Pause/resume icon button for the device's live share.
 * Renders nothing when there's no share.
 */
@Composable
internal fun ShareActionButton(
    deviceShares: List<GpsWebApi.Share>,
    scope: CoroutineScope,
    ctx: Context,
    deviceId: MutableState<String?>,
    paused: MutableState<Set<String>>,
    reload: MutableState<Int>,
    error: MutableState<String?>,
) {
    val id = deviceId.value
    // False when no device is selected, so the button then offers pause.
    val isPaused = id != null && paused.value.contains(id)
    if (deviceShares.isNotEmpty()) {
        IconButton(onClick = {
            val s = deviceId.value ?: return@IconButton
            scope.launch {
                try {
                    // isPaused is captured at composition, so a paused device gets "play" and any
                    // other gets "stop".
                    GpsWebApi.setShareState(ctx, s, if (isPaused) "play" else "stop")
                    reload.value = reload.value + 1
                } catch (e: CancellationException) {
                    // Rethrown so that cancelling scope is not shown as an error.
                    throw e
                } catch (e: Throwable) {
                    error.value = e.message
                }
            }
        }) {
            Icon(
                if (isPaused) Icons.Filled.PlayArrow else Icons.Filled.Pause,
                contentDescription = stringResource(
                    if (isPaused) R.string.gps_shareResume
                    else R.string.gps_sharePause,
                ),
                tint = C.blue,
                modifier = Modifier.size(20.dp),
            )
        }
    }
}
