/*
 * Renders the confirm button of a discard prompt. Tapping it closes the prompt at once, then
 * discards the workout on the server inside the given scope, and only afterward lets the caller
 * react through onDeleted.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import app.renvatia.R
import app.renvatia.net.GymApi
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
internal fun WorkoutRowConfirmButton(
    scope: CoroutineScope,
    context: Context,
    workout: GymApi.Workout,
    onDeleted: (() -> Unit)?,
    asking: MutableState<Boolean>,
) {
    TextButton(
        onClick = {
            asking.value = false
            scope.launch {
                try {
                    GymApi.finish(context, workout.id, discard = true)
                } catch (e: CancellationException) {
                    // Rethrown so that cancellation ends the coroutine instead of being swallowed
                    // by the catch-all below.
                    throw e
                } catch (_: Throwable) {
                    // onDeleted runs only when the discard succeeded; otherwise the prompt opens
                    // again so the user sees the workout was kept and can retry
                    asking.value = true
                    return@launch
                }
                onDeleted?.invoke()
            }
        },
        content = { Text(stringResource(R.string.yes_discard)) },
    )
}
