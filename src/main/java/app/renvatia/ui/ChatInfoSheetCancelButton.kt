/*
 * Renders the rename editor's Cancel button, which only leaves rename mode and leaves the typed
 * name as it is.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

@Composable
internal fun ChatInfoSheetCancelButton(renaming: MutableState<Boolean>) {
    val cancel = remember { { renaming.value = false } }
    TextButton(onClick = cancel) { Text("Cancel") }
}
