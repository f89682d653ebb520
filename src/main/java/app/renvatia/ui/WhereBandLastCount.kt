/*
 * Shows the point count of the selected friend's track, but only in this friend's row and only
 * once a last point exists; otherwise it draws nothing.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import app.renvatia.net.GpsApi
import app.renvatia.net.GpsWebApi

@Composable
internal fun WhereBandLastCount(friend: GpsWebApi.Friend, last: GpsApi.Point?, friendState: MutableState<GpsWebApi.Friend?>, friendTrackState: MutableState<List<GpsApi.Point>>) {
    if (friendState.value?.grantId == friend.grantId && last != null) {
        MonoText(Mono.place, friendTrackState.value.size.toString(), color = C.muted)
    }
}
