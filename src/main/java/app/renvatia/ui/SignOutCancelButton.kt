/*
 * A composable cancel button for the sign-out prompt. A tap only sets the shared askSignOut flag
 * to false, so it never calls into the account code.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R

// "Cancel" button of the sign-out confirm.
internal class SignOutCancelButton(
    private val askSignOut: MutableState<Boolean>,
) : @Composable (() -> Unit) {
    @Composable
    override fun invoke() {
        TextButton(
            onClick = {
                askSignOut.value = false
            },
        ) {
            Text(stringResource(R.string.mobile_cancel))
        }
    }
}
