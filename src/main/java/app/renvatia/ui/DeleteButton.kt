/*
 * Renders the delete dialog's confirm button. Its click launches deleteItemAction in the given
 * scope, so the suspending request runs outside the click handler.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private fun deleteAndClose(
    scope: CoroutineScope,
    context: Context,
    item: ViewerItem,
    onChanged: () -> Unit,
    onClose: () -> Unit,
    note: MutableState<String?>,
    deleteOpen: MutableState<Boolean>,
) {
    scope.launch {
        deleteItemAction(context, item, onChanged, onClose, note, deleteOpen)
    }
}

/** Confirm button of the delete dialog. */
@Composable
internal fun DeleteButton(
    scope: CoroutineScope,
    context: Context,
    item: ViewerItem,
    onChanged: () -> Unit,
    onClose: () -> Unit,
    note: MutableState<String?>,
    deleteOpen: MutableState<Boolean>,
) {
    // The lambda is rebuilt only when scope, context, item or a callback changes. note and
    // deleteOpen are not keys, so the state objects captured with the other keys stay in use.
    val onClick = remember(scope, context, item, onChanged, onClose) {
        {
            deleteAndClose(
                scope,
                context,
                item,
                onChanged,
                onClose,
                note,
                deleteOpen
            )
        }
    }
    TextButton(onClick) { Text("Delete") }
}
