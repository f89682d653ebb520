/*
 * Renders the activity's SignedInScreen and wires its callbacks to the shared signedIn flag. On
 * sign-out it clears the flag first, then lets every app entry and the travel entry drop per-user
 * state, and finally stops the realtime connection.
 */
package app.renvatia

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

class SignedOutScreenSlot(
    private val activity: RenvaTiaActivity,
    private val signedIn: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke() {
        val host = activity
        host.SignedInScreen(
            onSignedIn = { signedIn.value = true },
            onSignedOut = {
                signedIn.value = false
                // Let every app entry clear its per-user state.
                for (entry in app.renvatia.ui.shell.appEntries) entry.onSignedOut(host)
                app.renvatia.travel.TravelEntry.onSignedOut(host)
                // Stop the realtime connection.
                app.renvatia.chat.RealtimeService.stop(host)
            }
        )
    }
}
