/*
 * Draws the accept button for a previewed friend target. Tapping it accepts the target, refreshes
 * conversations and hands the returned id to onOpened, all wrapped by addFriendSheetAct with the
 * shared busy and error states.
 */
package app.renvatia.ui

import android.content.Context

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import app.renvatia.chat.ChatHub
import app.renvatia.core.design.R
import app.renvatia.net.FriendApi
import app.renvatia.ui.kit.PrimaryButton

import kotlinx.coroutines.CoroutineScope

@Composable
private fun ColumnScope.AddFriendAcceptButton(
    scope: CoroutineScope,
    context: Context,
    preview: FriendApi.Preview,
    onOpened: (String) -> Unit,
    busy: MutableState<Boolean>,
    error: MutableState<String?>,
) {
    PrimaryButton(
        text = stringResource(R.string.friends_accept),
        onClick = remember(scope, context, preview, onOpened) {
            {
                addFriendSheetAct(scope, busy, error) {
                    val id = FriendApi.accept(context, preview.target)
                    // Runs before onOpened, so the caller gets the id only after the refresh call
                    // returns.
                    ChatHub.refreshConversations()
                    onOpened(id)
                }
            }
        },
        enabled = !busy.value,
        modifier = Modifier.padding(S.md),
    )
}
