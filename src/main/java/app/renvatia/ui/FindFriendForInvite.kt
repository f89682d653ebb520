/*
 * Looks up a friend by the expected handle and publishes the match into Compose state only if it
 * is still wanted. A result is dropped when the typed handle or the signed-in user changed during
 * the lookup. Any other failure sets the caller's missing message, and looking is reset on every
 * path.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.net.RenvaTiaAuth
import app.renvatia.net.SharedCalendarApi
import java.util.concurrent.CancellationException

suspend fun findFriendForInvite(
    ctx: Context,
    expected: String,
    owner: String,
    missing: String,
    inviteHandle: MutableState<String>,
    candidate: MutableState<SharedCalendarApi.Member?>,
    error: MutableState<String?>,
    looking: MutableState<Boolean>,
) {
    try {
        val member = SharedCalendarApi.findFriend(ctx, expected)
        // Ignore the result if the handle or the signed-in user changed while looking it up
        if (inviteHandle.value == expected && RenvaTiaAuth.userId(ctx) == owner) {
            candidate.value = member
        }
    } catch (e: Exception) {
        // Cancellation is rethrown so a cancelled lookup ends its coroutine instead of showing the
        // missing message.
        if (e is CancellationException) throw e
        error.value = missing
    } finally {
        looking.value = false
    }
}
