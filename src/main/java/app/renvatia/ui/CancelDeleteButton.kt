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

internal class CancelDeleteButton(private val deleting: MutableState<Boolean>) : @Composable () -> Unit {
@Composable override fun invoke() {
    TextButton(onClick = { deleting.value = false }) { Text(stringResource(R.string.mobile_cvCancel)) }

}
}
