/*
 * Moves every selected id into the target folder, toggles reload on success or stores the error
 * message, then closes the move dialog.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.net.DriveApi
import java.util.concurrent.CancellationException

internal suspend fun moveFilesSelection(context: Context, target: String, selected: MutableState<Set<String>>, reload: MutableState<Boolean>, error: MutableState<String?>, moveOpen: MutableState<Boolean>, )
{
    runCatching {
        // The selected set is turned into a list in its iteration order.
        DriveApi.move(context, target, selected.value.toList(), emptyList())
    }.onFailure { t ->
        // Cancellation is propagated rather than reported
        if (t is CancellationException) throw t
    }.onSuccess {
        reload.value = !reload.value
    }.onFailure { t ->
        error.value = t.message
    }
    // Not reached when a cancellation was rethrown.
    moveOpen.value = false
}
