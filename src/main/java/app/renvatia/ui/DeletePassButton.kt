/*
 * Composable confirm button for deleting a pass. A click hides the confirmation by clearing
 * deleting, then launches DeletePassAction in the given scope.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.PassApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class DeletePassButton(private val scope: CoroutineScope, private val context: Context, private val pass: PassApi.Pass, private val onBack: () -> Unit, private val deleting: MutableState<Boolean>) : @Composable () -> Unit {
@Composable override fun invoke() {
    TextButton(
        onClick = {
            deleting.value = false
            scope.launch { DeletePassAction(context, pass, onBack).execute() }
        },
    ) {
        Text(stringResource(R.string.mobile_passConfirmDelete))
    }

}
}
