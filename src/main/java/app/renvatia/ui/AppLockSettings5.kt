/*
 * Shows a passkey prompt that confirms turning the app lock off. Cancelling only closes the
 * prompt, while a verified ticket asks the AppLock backend to disable the lock. Both paths clear
 * verifyDisable, so the prompt closes whatever the outcome.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.key
import androidx.compose.runtime.remember

internal class AppLockSettings5(
    private val session: AppLockSession,
    private val verifyDisable: MutableState<Boolean>,
    private val error: MutableState<Boolean>,
) {
    // Passkey prompt keyed by account and lock generation.
    @Composable
    operator fun invoke() {
        key(session.accountId, session.generation) {
            AppPasskeyScreen(
                true,
                remember { { onCancel(verifyDisable) } },
                remember { { ticket: AppLockTicket -> onVerified(error, verifyDisable, ticket) } },
            )
        }
    }

    companion object {
        private fun cancelDisable(verifyDisable: MutableState<Boolean>) {
            verifyDisable.value = false
        }

        private fun disableLock(error: MutableState<Boolean>, verifyDisable: MutableState<Boolean>, ticket: AppLockTicket) {
            val backend = AppLock.backend
            // A missing backend and a refused setEnabled call both count as failure and raise the
            // error flag; success leaves error unchanged.
            if (backend == null || !backend.setEnabled(ticket, false)) {
                error.value = true
            }
            // Runs on success and failure alike, so the prompt never stays open after a verified
            // attempt.
            verifyDisable.value = false
        }

        fun onCancel(verifyDisable: MutableState<Boolean>) {
            cancelDisable(verifyDisable)
        }

        fun onVerified(
            error: MutableState<Boolean>,
            verifyDisable: MutableState<Boolean>,
            ticket: AppLockTicket,
        ) {
            disableLock(error, verifyDisable, ticket)
        }
    }
}
