/*
 * Lists pending chat requests as rows, each showing the other member's name and an accept button.
 * Accepting answers the request, refreshes conversations and opens it by the request's own id.
 * Every row shares one busy and error state, so they act together.
 */
package app.renvatia.ui

import android.content.Context

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import app.renvatia.chat.ChatHub
import app.renvatia.core.design.R
import app.renvatia.net.ChatApi
import app.renvatia.ui.kit.SecondaryButton

import kotlinx.coroutines.CoroutineScope

@Composable
private fun ColumnScope.AddFriendRequestButtons(
    requests: List<ChatApi.Conversation>,
    scope: CoroutineScope,
    context: Context,
    onOpened: (String) -> Unit,
    busy: MutableState<Boolean>,
    error: MutableState<String?>,
) {
    // An empty list draws no rows at all.
    for (request in requests) {
        // The member of the conversation who is not the current user
        val other = request.members.firstOrNull { it.person.id != ChatHub.myId() }?.person
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(S.sm),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The name is blank when no member other than the current user is found; weight(1f)
            // takes the spare width and pushes the button to the row's end.
            Text(other?.name ?: "", modifier = Modifier.weight(1f), style = Txt.body)
            SecondaryButton(
                text = stringResource(R.string.chat_accept),
                onClick = remember(scope, context, request, onOpened) {
                    {
                        addFriendSheetAct(scope, busy, error) {
                            ChatApi.answerRequest(context, request.id, true)
                            ChatHub.refreshConversations()
                            // The request id is also the conversation id that gets opened, since
                            // answerRequest's result is not used.
                            onOpened(request.id)
                        }
                    }
                },
                enabled = !busy.value,
            )
        }
    }
}
