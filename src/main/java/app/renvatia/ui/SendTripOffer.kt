/*
 * Sends a trip offer to one recipient, keyed by the trip's initial id.
 */
package app.renvatia.ui

import android.content.Context
import app.renvatia.net.TripApi

private suspend fun sendTripOffer(
    context: Context,
    state: NativeTripState,
    recipient: String,
) {
    val id = state.initial.id
    TripApi.offer(context, id, recipient)
}
