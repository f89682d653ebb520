/*
 * Sends a permission change for one member of the current trip, keyed by the member's grant id.
 */
package app.renvatia.ui

import android.content.Context
import app.renvatia.net.TripApi

private suspend fun setTripPermission(
    context: Context,
    state: NativeTripState,
    member: TripApi.Member,
) {
    val id = state.initial.id
    val grantId = member.grantId
    // Editors are sent false, and any other role true.
    val edit = member.role != "editor"
    TripApi.permission(context, id, grantId!!, edit)
}
