/*
 * Renders the start-dialog button that begins a routine with the typed weight, handing the parsed
 * kg, the shared busy flag and the onStarted callback to startDialogGo.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

/**
 * Start button, starting with the typed kg. Disabled while a request
 * is in flight.
 */
private class StartDialogStartButton(
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val ctx: android.content.Context,
    private val day: java.time.LocalDate,
    private val routine: app.renvatia.net.GymApi.Routine,
    private val onStarted: (app.renvatia.net.GymApi.Session?) -> Unit,
    private val busy: MutableState<Boolean>,
    private val kgText: MutableState<String>,
) {
    @Composable
    fun Content() {
        val onClick: () -> Unit = remember(scope, ctx, day, routine, onStarted) {
            {
                // kgText.value is read on tap rather than when remembered, so the lambda needn't
                // be rebuilt as the user types; text that doesn't parse, such as "abc" or an empty
                // field, passes null.
                startDialogGo(
                    scope, busy, onStarted,
                    ctx, day, routine, kgText.value.toDoubleOrNull()
                )
            }
        }
        // Reading busy.value here makes the button recompose and disable whenever the flag is
        // true.
        TextButton(onClick, enabled = !busy.value) {
            Text("start")
        }
    }
}
