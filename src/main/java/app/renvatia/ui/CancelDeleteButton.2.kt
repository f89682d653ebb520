/*
 * Dismisses the delete confirmation by clearing confirmDelete, the same flag the movie menu sets,
 * without deleting anything.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R

@Composable
fun CancelDeleteButton(confirmDelete: MutableState<Boolean>) =
    TextButton(onClick = { confirmDelete.value = false }) { Text(stringResource(R.string.common_cancel)) }
