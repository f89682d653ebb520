/*
 * Renders the Delete button of the shelf's delete dialog. A click clears the pending notebook to
 * close the dialog, starts a background delete, and then increments a shared counter that other
 * code can watch.
 */
package app.renvatia.pen

import android.content.Context
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.renvatia.net.PenApi
import app.renvatia.ui.TextButton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Confirm button of the shelf's delete dialog.
 * Field layout: scope, deleting, context, notebook, reload.
 */
internal class ShelfDeleteConfirmContent(
    private val scope: CoroutineScope,
    private val deleting: MutableState<PenApi.Notebook?>,
    private val context: Context,
    private val notebook: PenApi.Notebook,
    private val reload: MutableIntState,
) {
    @Composable
    operator fun invoke() {
        // The click lambda survives recompositions and is rebuilt only when scope, context or
        // notebook change.
        TextButton(onClick = remember(scope, context, notebook) { { confirmDelete(scope, deleting, context, notebook, reload) } }) {
            Text("Delete")
        }
    }

    /**
     * Being a companion member, confirmDelete can be called without an instance, which is how
     * PenShelfAction uses it.
     */
    companion object {
        /** Closes the dialog, deletes the notebook in the background and bumps the reload counter either way. */
        internal fun confirmDelete(
            scope: CoroutineScope,
            deleting: MutableState<PenApi.Notebook?>,
            context: Context,
            notebook: PenApi.Notebook,
            reload: MutableIntState,
        ) {
            // This runs before the launch, so the dialog closes at once no matter how long the
            // delete takes.
            deleting.value = null
            scope.launch {
                // Any exception from the delete is caught and dropped, so the increment below
                // always runs.
                runCatching { PenApi.delete(context, notebook.id) }
                // The increment happens inside the coroutine, after the delete returns, so the
                // counter moves (for example from 3 to 4) only once the request has finished.
                reload.intValue++
            }
        }
    }
}
