/*
 * A composable confirm button for the sign-out prompt. A tap closes the prompt, signs out through
 * RenvaTiaAuth, and then runs the caller's onSignedOut callback.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.RenvaTiaAuth

// "Sign out" confirm button.
internal class SignOutConfirmButton(
    private val context: Context,
    private val onSignedOut: () -> Unit,
    private val askSignOut: MutableState<Boolean>,
) : @Composable (() -> Unit) {
    @Composable
    override fun invoke() {
        // The prompt flag is cleared before signing out, and onSignedOut runs only after
        // RenvaTiaAuth.signOut has returned.
        TextButton(onClick = {
            askSignOut.value = false
            RenvaTiaAuth.signOut(context)
            onSignedOut()
        }) {
            Text(stringResource(R.string.mobile_setSignOut))
        }
    }
}
