/*
 * The call screen: the room's name, the call's state (ringing, incoming, or its running time) and
 * its buttons (answer, hang up). The chat tab shows it while a call is on.
 */
package app.renvatia.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.renvatia.chat.ChatHub
import app.renvatia.core.design.R
import kotlinx.coroutines.delay

@Composable
fun CallScreen(call: CallManager.State) {
    val me = ChatHub.myId()
    val conversations by ChatHub.conversations.collectAsState()
    val room = conversations.firstOrNull { it.id == call.conversationId }
    val label = room?.label(me).orEmpty()
    var now by remember { mutableLongStateOf(System.currentTimeMillis()) }
    LaunchedEffect(call.phase) {
        while (call.phase == CallManager.Phase.Active) { now = System.currentTimeMillis(); delay(1_000) }
    }
    Column(Modifier.fillMaxSize().background(C.bg).padding(S.lg), horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(S.md, Alignment.CenterVertically)) {
        ChatAvatar(room?.avatarUrl, label, 96.dp)
        Text(label, style = Txt.h2, color = C.ink)
        Text(when (call.phase) {
            CallManager.Phase.Active -> callClock((now - (call.startedAt ?: now)).coerceAtLeast(0) / 1000)
            CallManager.Phase.Incoming -> stringResource(R.string.call_incoming)
            else -> stringResource(R.string.call_ringing)
        }, style = Txt.body, color = C.muted)
        Row(horizontalArrangement = Arrangement.spacedBy(S.lg)) {
            if (call.phase == CallManager.Phase.Incoming)
                HeaderIconBtn(Ink.call, { CallManager.accept() }, BtnVariant.Primary, contentDescription = stringResource(R.string.mobile_csAccept))
            HeaderIconBtn(Ink.callEnd, { CallManager.hangUp() }, contentDescription = stringResource(R.string.call_hangUp))
        }
    }
}
