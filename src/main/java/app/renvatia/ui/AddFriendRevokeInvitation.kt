/*
 * Revokes the given invitation by its id, then clears the shared invitation state; the clear runs
 * only if revoke returns without throwing.
 */
package app.renvatia.ui

import android.content.Context

import androidx.compose.runtime.MutableState

import app.renvatia.net.FriendApi

private suspend fun revokeAddFriendInvitation(
    context: Context,
    own: FriendApi.Invitation,
    invitation: MutableState<FriendApi.Invitation?>,
) {
    FriendApi.revoke(context, own.id)
    invitation.value = null
}
