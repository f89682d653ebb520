/*
 * Cancel button that only sets the caller's showDeleteDialog state to false when tapped, closing
 * the dialog without any other action.
 */
package app.renvatia.travel.ui

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
internal fun TracksScreenDismissButton(showDeleteDialog: MutableState<Boolean>) {
    TextButton(onClick = { showDeleteDialog.value = false }) {
        Text("Cancel")
    }
}
