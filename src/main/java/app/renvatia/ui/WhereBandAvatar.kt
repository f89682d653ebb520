/*
 * Draws a friend as a 28dp circle, filling it with the friend's remote thumbnail when an avatarUrl
 * exists and showing by background whether this friend is the one in friendState.
 */
package app.renvatia.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import app.renvatia.net.GpsWebApi

@Composable
internal fun WhereBandAvatar(friend: GpsWebApi.Friend, friendState: MutableState<GpsWebApi.Friend?>) {
    Box(
        Modifier.size(28.dp).clip(CircleShape)
            .background(if (friendState.value?.grantId == friend.grantId) C.yellow else C.blue),
        contentAlignment = Alignment.TopStart,
    ) { friend.avatarUrl?.let { RemoteThumb(it, Modifier.fillMaxSize()) } }
}
