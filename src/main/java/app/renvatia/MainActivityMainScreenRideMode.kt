/*
 * Hosts the ride-mode screen with the current log lines and the return-to-GPS callback.
 */
package app.renvatia

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import app.renvatia.ui.RideModeScreen

@Composable
private fun RideModeHost(logLines: State<List<LogLine>>, returnToGps: () -> Unit) {
    RideModeScreen(logLines.value, returnToGps)
}
