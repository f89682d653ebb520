/*
 * Renders a delete-forever button whose click only sets the caller's deleting flag to false.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
private fun StoryManageDeleteButton(deleting: MutableState<Boolean>) {
    TextButton(onClick = { deleting.value = false }) { Text(renvatia.ui.generated.resources.Res.string.btn_delete_forever.str()) }
}
