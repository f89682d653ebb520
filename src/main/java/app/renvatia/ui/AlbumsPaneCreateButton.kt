/*
 * Renders a button that launches album creation in the given scope, and the button is enabled only
 * while the name is not blank.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
private fun AlbumsPaneCreateButton(
    scope: CoroutineScope,
    context: Context,
    name: MutableState<String>,
    adding: MutableState<Boolean>,
    reload: MutableState<Int>,
    error: MutableState<String?>,
    content: @Composable () -> Unit,
) {
    // The remembered lambda reads the states' values when it is clicked, not when it is built.
    TextButton(
        onClick = remember(scope, context) {
            {
                scope.launch {
                    createAlbumAndReload(context, name, adding, reload, error)
                }
                // launch returns a Job, so the explicit Unit gives the lambda a Unit result.
                Unit
            }
        },
        enabled = name.value.isNotBlank(),
        content = { content() },
    )
}
