/*
 * Shows a muted "✕" that, when tapped, launches a coroutine in the caller's scope to delete one
 * step through ThingsApi and then bumps the shared reload counter.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.renvatia.net.ThingsApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

@Composable
internal fun PlansSheetDeleteButton(
    scope: CoroutineScope,
    context: Context,
    step: ThingsApi.Step,
    reload: MutableState<Int>
) {
    Text("✕", Modifier.clickable(onClick = {
        scope.launch {
            // Cancellation is rethrown; other failures only skip the reload.
            try {
                ThingsApi.deleteStep(context, step.id)
            } catch (e: CancellationException) {
                throw e
            } catch (_: Throwable) {
                return@launch
            }
            // Reached only when the delete returned normally; incrementing gives each success a
            // new value, so two deletes in a row still both change the state.
            reload.value += 1
        }
    }), color = C.muted, style = Txt.lg)
}
