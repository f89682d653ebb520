/*
 * Composable cancel button that closes the delete confirmation by setting deleting to false. It
 * makes no network call and leaves the pass untouched.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import androidx.compose.material3.TextButton

internal class CancelDeleteButton(private val deleting: MutableState<Boolean>) : @Composable () -> Unit {
@Composable override fun invoke() {
    TextButton(onClick = { deleting.value = false }) { Text(stringResource(R.string.mobile_cvCancel)) }

}
}

/*
 * Dismisses the delete confirmation by clearing confirmDelete, the same flag the movie menu sets,
 * without deleting anything.
 */
@Composable
fun MovieCancelDeleteButton(confirmDelete: MutableState<Boolean>) =
    TextButton(onClick = { confirmDelete.value = false }) { Text(stringResource(R.string.common_cancel)) }
