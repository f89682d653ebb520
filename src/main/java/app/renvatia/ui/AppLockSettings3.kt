/*
 * Shows a passkey prompt that gates a pending loosening change. Cancelling discards the pending
 * value, while a verified passkey moves it into loosenDone and then clears loosen, closing the
 * prompt either way.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.key
import androidx.compose.runtime.remember

internal class AppLockSettings3(
    private val session: AppLockSession,
    private val loosen: MutableState<Any?>,
    private val loosenDone: MutableState<Any?>,
) {
    // Passkey prompt keyed by account and lock generation.
    @Composable
    operator fun invoke() {
        // A change in either value drops the remembered callbacks and the screen's state, so a new
        // account or lock generation starts a fresh prompt.
        key(session.accountId, session.generation) {
            AppPasskeyScreen(
                true,
                remember { { onCancel(loosen) } },
                remember { { ticket: AppLockTicket -> onVerified(loosen, loosenDone, ticket) } },
            )
        }
    }

    companion object {
        private fun cancelLoosen(loosen: MutableState<Any?>) {
            loosen.value = null
        }

        private fun applyLoosen(loosen: MutableState<Any?>, loosenDone: MutableState<Any?>, ticket: AppLockTicket) {
            // Copy comes before clearing; reversed, loosenDone would always get null. With pending
            // value X, the result is loosenDone = X and loosen = null.
            loosenDone.value = loosen.value
            loosen.value = null
        }

        fun onVerified(
            loosen: MutableState<Any?>,
            loosenDone: MutableState<Any?>,
            ticket: AppLockTicket,
        ) {
            applyLoosen(loosen, loosenDone, ticket)
        }

        fun onCancel(loosen: MutableState<Any?>) {
            cancelLoosen(loosen)
        }
    }
}
