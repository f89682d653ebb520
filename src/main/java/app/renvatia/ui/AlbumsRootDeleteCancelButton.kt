/*
 * Cancel button for the album delete confirmation; it only clears the deleteOpen flag and makes no
 * API call.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource

import app.renvatia.R

@Composable
private fun AlbumsRootDeleteCancelButton(deleteOpen: MutableState<Boolean>) {
  TextButton(onClick = { deleteOpen.value = false }) { Text(stringResource(R.string.common_cancel), style = M3TypeScale.LabelLarge) }
}
