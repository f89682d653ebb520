/*
 * Renders the start-dialog button that begins a routine with no weight; it goes through the same
 * startDialogGo path as the start button, differing only in passing null for kg.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

/**
 * "without weight" button: starts the routine with a null kg.
 * Disabled while a request is in flight.
 */
private class StartDialogNoWeightButton(
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val ctx: android.content.Context,
    private val day: java.time.LocalDate,
    private val routine: app.renvatia.net.GymApi.Routine,
    private val onStarted: (app.renvatia.net.GymApi.Session?) -> Unit,
    private val busy: MutableState<Boolean>,
) {
    @Composable
    fun Content() {
        // Keyed on the values the lambda captures, so a new day, routine or callback yields a
        // fresh handler instead of a stale one.
        val onClick: () -> Unit = remember(scope, ctx, day, routine, onStarted) {
            {
                startDialogGo(scope, busy, onStarted, ctx, day, routine, null)
            }
        }
        // Disabled while busy is true, blocking a second start request.
        TextButton(onClick, enabled = !busy.value) {
            Text("without weight")
        }
    }
}
