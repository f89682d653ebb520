/*
 * Cancel button that only closes the rename dialog and leaves draftName as it is.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
private fun AlbumsRoot7(showRename: MutableState<Boolean>) {
    TextButton(onClick = { showRename.value = false }, content = { Text("Cancel") })
}
