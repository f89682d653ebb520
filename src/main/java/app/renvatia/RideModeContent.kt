/*
 * Shows ride mode with the latest log lines, and leaving it calls returnToGps.
 */
package app.renvatia

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

import app.renvatia.ui.RideModeScreen

/** Shows [RideModeScreen] with the current log lines. */
internal class RideModeContent(
    private val returnToGps: () -> Unit,
    private val logLines: State<List<LogLine>>,
) {
    /**
     * Reading logLines.value during composition makes each new list of lines redraw the screen.
     */
    @Composable
    operator fun invoke() = RideModeScreen(logLines = logLines.value, onExit = returnToGps)
}
