/*
 * Renders a Save button that launches setViewerCaption in the given scope, passing the states
 * through so the save itself reports errors and closes the caption UI.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState

import kotlinx.coroutines.launch

@androidx.compose.runtime.Composable
fun storyCaptionButton(
    scope: kotlinx.coroutines.CoroutineScope,
    context: android.content.Context,
    item: ViewerItem,
    onChanged: () -> Unit,
    textState: MutableState<String>,
    noteState: MutableState<String?>,
    captionOpenState: MutableState<Boolean>
) {
    TextButton(
        onClick = {
            scope.launch {
                setViewerCaption(context, item, textState, onChanged, noteState, captionOpenState)
            }
        },
        content = { Text("Save") }
    )
}
