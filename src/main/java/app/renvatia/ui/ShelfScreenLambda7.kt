/*
 * Renders the confirm button of a delete prompt. A tap first hides the prompt through the shared
 * confirmDelete flag, then starts the deletion of the post in the given coroutine scope, handing
 * over the context, the deleted callback and the error state.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.renvatia.net.LifeApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** ShelfScreen delete confirmation: closes the prompt and launches the deletion of [post]. */
internal class ShelfScreenLambda7(
    private val scope: CoroutineScope,
    private val context: Context,
    private val post: LifeApi.Post,
    private val onDeleted: () -> Unit,
    private val confirmDelete: MutableState<Boolean>,
    private val error: MutableState<String?>,
) {
    @Composable
    fun invoke() {
        TextButton(
            onClick = {
                confirmDelete.value = false
                scope.launch {
                    ShelfScreenDeleteJob(context, post, onDeleted, error)
                }
            },
        ) { Text("Delete") }
    }
}
