/*
 * Parses the comma-separated tag text and shows a Save tags button only when the parsed list
 * differs from the file's current tags. A click runs setTagsAction through fileSheetAct, which
 * shares the error state.
 */
package app.renvatia.ui

import android.content.Context

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import app.renvatia.net.DriveApi

import kotlinx.coroutines.CoroutineScope

@Composable
private fun TagsSaveButton(
        file: DriveApi.File,
        scope: CoroutineScope,
        onChanged: () -> Unit,
        context: Context,
        tagsState: MutableState<String>,
        errorState: MutableState<String?>,
) {
    // For example, "#a, b,,a" becomes [a, b]: each part is trimmed, one leading # is dropped,
    // blanks are removed and duplicates are kept once.
    val tags =
        tagsState.value.split(',').map { it.trim().removePrefix("#") }.filter { it.isNotBlank() }.distinct()
    // Only offer saving when the edited tags differ from the file's current tags.
    if (tags != file.tags) {
        val onSave =
            remember(scope, onChanged, context, file, tags) {
                { scope.fileSheetAct(onChanged, errorState, setTagsAction(context, file, tags)) }
            }
        TextButton(
            onClick = onSave,
            content = { Text("Save tags") },
        )
    }
}
