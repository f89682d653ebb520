/*
 * A Delete button that launches deleteShort in the given scope when tapped, so the delete runs
 * asynchronously and the shared list, note and delete flag change only after it finishes.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.renvatia.net.StoriesApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.ui.res.stringResource
import app.renvatia.R

@Composable
internal fun ShortsFeedDeleteButton(
    scope: CoroutineScope,
    context: Context,
    item: StoriesApi.Short,
    onChanged: () -> Unit,
    items: MutableState<List<StoriesApi.Short>>,
    note: MutableState<String?>,
    deleteOpen: MutableState<Boolean>
) {
    TextButton({
        scope.launch {
            deleteShort(context, item, onChanged, items, note, deleteOpen)
        }
    }) {
        Text("Delete")
    }
}

// Button of the feed's delete dialog.
@Composable
private fun ShortsFeedDeleteButton(deleteOpen: MutableState<Boolean>) {
    // Closes the delete dialog.
    TextButton(onClick = {
        deleteOpen.value = false
    }) { Text(stringResource(R.string.common_ok)) }
}
