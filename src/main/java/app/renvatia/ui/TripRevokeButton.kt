/*
 * Renders the confirm button for revoking a member's grant, which closes the dialog and runs the
 * revoke through the trip state's mutate.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.TripApi
import app.renvatia.ui.kit.DangerButton

@Composable
private fun tripRevokeButton(
    member: TripApi.Member,
    state: NativeTripState,
    context: Context,
    revoke: MutableState<TripApi.Member?>,
) {
    DangerButton(stringResource(R.string.mobile_stLinkRevoke)) {
        // Clearing the member first dismisses the dialog even when no grant id exists to revoke.
        revoke.value = null
        val id = member.grantId
        if (id != null) {
            state.mutate { TripApi.revoke(context, id) }
        }
    }
}
