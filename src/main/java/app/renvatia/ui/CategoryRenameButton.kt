/*
 * Submit button for a category menu: it closes the menu and launches renameCategory in the given
 * scope. It passes along the shared name, selection, reload and error holders.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import kotlinx.coroutines.launch

// Closes the category menu and submits the rename for that category.
internal class CategoryRenameButton(
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val context: android.content.Context,
    private val name: String,
    private val to: MutableState<String>,
    private val category: MutableState<String?>,
    private val categoryMenu: MutableState<String?>,
    private val reload: MutableState<Int>,
    private val error: MutableState<String?>,
) : @Composable (() -> Unit) {
    @Composable override fun invoke() {
        TextButton(onClick = onClick@{
            // The menu closes at once, before the rename finishes, so a failure shows up only
            // through error.
            categoryMenu.value = null
            // to is passed as the holder, so its text is read when the rename runs, not at click
            // time.
            scope.launch { renameCategory(context, name, to, category, reload, error) }
        }) { Text("Submit") }
    }
}
