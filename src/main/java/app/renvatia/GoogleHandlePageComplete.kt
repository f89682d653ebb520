/*
 * Completes a Google sign-up that still needs a handle, sending the outcome's ticket and display
 * name with the handle currently held in state.
 */
package app.renvatia

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.net.RenvaTiaAuth

/**
 * Finish a first-time Google sign-in with the ticket and the chosen handle, then call
 * [onSignedIn]. A failure's message is shown through [error].
 */
internal suspend fun googleHandlePageComplete(
    context: Context,
    outcome: RenvaTiaAuth.GoogleOutcome.NeedsHandle,
    handle: MutableState<String>,
    onSignedIn: () -> Unit,
    error: MutableState<String?>,
    busy: MutableState<Boolean>,
) {
    // The onSuccess and onFailure branches route the result. A failure that has no message sets
    // error to null.
    RenvaTiaAuth.completeGoogleSignup(context, outcome.ticket, handle.value, outcome.displayName)
        .onSuccess { onSignedIn() }
        .onFailure { error.value = it.message }
    // busy is cleared whichever branch ran.
    busy.value = false
}
