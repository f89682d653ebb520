/*
 * Shows a bottom sheet that adds a friend from an invite pasted from the clipboard or read by the
 * scanner. Both sources feed `inspect`, which checks the text locally with
 * `FriendApi.invitationTarget` and then fetches a preview through `act`. `act` runs one suspend
 * action at a time, guarded by `busy`, and puts any failure into `error`. Once `preview` holds a
 * value, the sheet shows `PreviewStep` instead of the input controls.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.renvatia.chat.ChatHub
import app.renvatia.core.design.R
import app.renvatia.net.FriendApi
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/** Bottom sheet that adds a friend from a pasted or scanned invite. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AddFriendSheet(
    onDismiss: () -> Unit,
    onOpened: (String) -> Unit,
) {
    val ctx: Context = LocalContext.current
    val scope = rememberCoroutineScope()
    val clipboard = LocalClipboardManager.current

    val step = remember { mutableStateOf(0) }
    val input = remember { mutableStateOf("") }
    val code = remember { mutableStateOf("") }
    val invitation = remember { mutableStateOf<FriendApi.Invitation?>(null) }
    val preview = remember { mutableStateOf<FriendApi.Preview?>(null) }
    val scanning = remember { mutableStateOf(false) }
    val busy = remember { mutableStateOf(false) }
    val error = remember { mutableStateOf<String?>(null) }
    val conversations = ChatHub.conversations.collectAsState()

    // Runs one action at a time; a failure other than cancellation is shown as the error.
    fun act(block: suspend () -> Unit) {
        // A second tap while an action is running is dropped instead of queued, so two preview
        // requests never race to write `preview`.
        if (busy.value) return
        busy.value = true
        // Clearing the old message first means a retry never shows a stale error while the new
        // request runs.
        error.value = null
        scope.launch {
            try {
                block()
            } catch (e: CancellationException) {
                // Cancellation is rethrown, for example when the sheet leaves composition and the
                // scope is cancelled, so it is never shown as an error message.
                throw e
            } catch (e: Exception) {
                error.value = e.message
            } finally {
                // `finally` resets `busy` on success, on failure and on cancellation, so the
                // buttons always come back on.
                busy.value = false
            }
        }
    }

    // Resolves an invite and loads its preview.
    fun inspect(value: String) {
        // An input that `invitationTarget` rejects with null fails here without a network call and
        // without touching `busy`.
        val target = FriendApi.invitationTarget(value)
        if (target == null) {
            error.value = ctx.getString(R.string.friends_invalid)
            return
        }
        // `preview` is set only if the call returns; a thrown exception leaves it null and the
        // input step stays visible with the message.
        act { preview.value = FriendApi.preview(ctx, target) }
    }

    // The `Unit` key runs this once when the sheet enters composition, not again on recomposition.
    LaunchedEffect(Unit) { ChatHub.refreshConversations() }

    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        containerColor = C.bg,
        contentColor = C.ink,
    ) {
        // Reading the state into a local `val` lets the null check smart-cast it for
        // `PreviewStep`.
        val shown = preview.value
        if (shown != null) {
            // `onBack` only clears `preview`, which returns to the input step with its earlier
            // error state kept.
            PreviewStep(
                ctx = ctx, preview = shown,
                onOpen = onOpened, onBack = { preview.value = null },
            )
        } else {
            Column(Modifier.padding(20.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                Text(ctx.getString(R.string.friends_add_title), fontWeight = FontWeight.SemiBold, fontSize = 17.sp)
                Text(
                    ctx.getString(R.string.friends_inviter_update),
                    color = C.inkDim, fontSize = 13.sp,
                )
                // Errors appear only in the input step, because the preview step replaces this
                // whole column.
                error.value?.let {
                    Text(it, color = androidx.compose.ui.graphics.Color(0xFFE57373), fontSize = 13.sp)
                }
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                    OutlinedButton(
                        onClick = {
                            clipboard.getText()?.text?.let {
                                input.value = it
                                inspect(it)
                            }
                        },
                        enabled = !busy.value,
                        modifier = Modifier.weight(1f),
                        border = androidx.compose.foundation.BorderStroke(1.dp, C.inkDim.copy(alpha = 0.45f)),
                    ) { Text(ctx.getString(R.string.friends_paste), color = C.ink)
                    }
                    Button(
                        onClick = { scanning.value = true; error.value = null },
                        enabled = !busy.value,
                        modifier = Modifier.weight(1f),
                    ) { Text(ctx.getString(R.string.friends_scan)) }
                }
                Spacer(Modifier.height(12.dp))
            }
        }
    }

    // `ScanSheet` is drawn beside the modal sheet, not inside it. Both of its callbacks reset
    // `scanning`, so it closes on dismissal and on a result.
    if (scanning.value) {
        ScanSheet(
            { scanning.value = false },
            { value ->
                scanning.value = false
                // A scanned value goes through the same check and preview path as a pasted one.
                inspect(value)
            },
        )
    }
}
