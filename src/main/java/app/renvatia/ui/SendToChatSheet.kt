/*
 * Shows a modal bottom sheet that lists the user's conversations, each with its own send button
 * that posts the given kind, file id and body into that conversation. The list is read from
 * ChatHub's shared conversations state and fetched once when the sheet opens if it is still empty.
 * Each send goes through ChatApi.send, and the returned message is handed back to ChatHub. Three
 * pieces of per-conversation state (sent, in flight, failed) control each button's enabled state
 * and label and the error line under the row, while RoomMark draws the leading avatar or initial.
 */
package app.renvatia.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import app.renvatia.chat.ChatHub
import app.renvatia.core.design.R
import app.renvatia.net.ApiClient
import app.renvatia.net.ChatApi

import coil.compose.AsyncImage

import java.util.UUID
import java.util.concurrent.CancellationException

import kotlinx.coroutines.launch

/**
 * Bottom sheet for sending a file or a text into one of the active conversations (`chat_sendToChat`).
 */
@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
@Composable
fun SendToChatSheet(
    kind: String,
    /** Id of the file to send. */
    fileId: String,
    /** Message body to send, or null. */
    body: String?,
    /** Image shown as a preview in the header, or null for none. */
    preview: String?,
    onDismiss: () -> Unit,
) {
    val context = LocalContext.current
    // Read once and kept for the sheet's lifetime, so the label and avatar choices below always
    // compare against the same id.
    val me = remember { ChatHub.myId() }
    val conversations by ChatHub.conversations.collectAsState()

    // conversations already sent to, those with a send in flight, and the error per conversation
    var sent by remember { mutableStateOf(emptySet<String>()) }
    // Holds conversation ids with a request still running. It is kept apart from sent so a failed
    // send can be retried, while a successful one cannot be repeated.
    var sending by remember { mutableStateOf(emptySet<String>()) }
    var errors by remember { mutableStateOf(emptyMap<String, String>()) }
    val scope = rememberCoroutineScope()

    // on open, fetch the list if it hasn't been fetched yet
    LaunchedEffect(Unit) {
        // The effect is keyed on Unit, so it runs only on first composition and sees the list as
        // it was then. A later change in the list does not trigger another fetch.
        if (conversations.isEmpty()) {
            try { ChatHub.refreshConversations() } catch (_: Throwable) { /* non-fatal */ }
        }
    }

    // Recomputed on every recomposition. Only rooms where the user's own membership status is
    // "active" and whose kind is not "notifications" can be picked.
    val targets = conversations
        .filter { it.me.status == "active" && it.kind != "notifications" }

    ModalBottomSheet(onDismissRequest = onDismiss, containerColor = C.bg, contentColor = C.ink) {
        // Header: the preview thumbnail (if any) + a title.
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = S.lg),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(S.md),
        ) {
            if (preview != null) {
                AsyncImage(
                    model = preview, contentDescription = null,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier.size(48.dp).clip(Radii.md)
                        .background(C.hover, RectangleShape),
                )
            }
            Column(modifier = Modifier.weight(1f)) {
                Text(stringResource(R.string.chat_sendToChat), style = Txt.h3, color = C.ink)
                // one-line preview of the body being sent
                if (body != null) {
                    Text(
                        body,
                        style = Txt.sm, color = C.muted,
                        maxLines = 1, overflow = TextOverflow.Ellipsis,
                    )
                }
            }
        }
        Spacer(Modifier.height(S.sm))

        LazyColumn(modifier = Modifier.fillMaxWidth().heightIn(max = 480.dp)) {
            // Keying by conversation id keeps each row tied to its conversation when the list is
            // refreshed or reordered during a send.
            items(targets, key = { it.id }) { conversation ->
                Column(modifier = Modifier.fillMaxWidth().padding(horizontal = S.lg, vertical = S.sm)) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(S.md),
                    ) {
                        RoomMark(conversation, me)
                        Text(
                            conversation.label(me),
                            style = Txt.body, color = C.ink,
                            maxLines = 1, overflow = TextOverflow.Ellipsis,
                            modifier = Modifier.weight(1f),
                        )
                        val done = conversation.id in sent
                        // The id is added to sending before the coroutine starts, so the button is
                        // disabled in the same frame and a quick second tap cannot launch a
                        // duplicate request. Any earlier error for this row is cleared at the same
                        // time.
                        TextButton(
                            onClick = {
                                sending = sending + conversation.id
                                errors = errors - conversation.id
                                scope.launch {
                                    try {
                                        // A new random UUID string is generated on every tap, so a
                                        // retry after a failure sends a different value from the
                                        // first attempt.
                                        val msg = ChatApi.send(
                                            context, conversation.id,
                                            UUID.randomUUID().toString(), kind,
                                            body, fileId,
                                        )
                                        // The row is marked sent only after both the send and
                                        // applyMessage complete. If either one throws, the row
                                        // falls into the error branch instead.
                                        ChatHub.applyMessage(msg)
                                        sent = sent + conversation.id
                                    } catch (e: Exception) {
                                        // Cancellation is rethrown so a coroutine stopped by the
                                        // sheet leaving composition ends normally and is not shown
                                        // as a send error.
                                        if (e is CancellationException) throw e
                                        // the exception's message first; the API error code as fallback
                                        errors = errors + (conversation.id to (e.message ?: (e as? ApiClient.ApiException)?.code ?: "error"))
                                    } finally {
                                        // Runs on success, failure and cancellation, so the row
                                        // never stays stuck as in flight. After success the button
                                        // stays disabled because the id is now in sent; after
                                        // failure it becomes tappable again.
                                        sending = sending - conversation.id
                                    }
                                }
                            },
                            enabled = !done && conversation.id !in sending,
                        ) {
                            Text(
                                stringResource(if (done) R.string.chat_sentStatus else R.string.chat_send),
                                style = Txt.sm,
                                color = if (done) C.muted else C.blueText,
                                fontWeight = FontWeight.SemiBold,
                            )
                        }
                    }
                    // The error line shows whatever text was stored for this conversation. For
                    // example, an ApiException with a null message and code "forbidden" displays
                    // "forbidden", and any other exception without a message displays "error".
                    val error = errors[conversation.id]
                    if (error != null) {
                        Text(
                            error,
                            style = Txt.xs, color = C.redText,
                            modifier = Modifier.padding(start = 52.dp),
                        )
                    }
                }
            }
        }
        // Adds space below the list so the last row is not flush with the bottom of the sheet.
        Spacer(Modifier.height(S.xl))
    }
}

/** The room mark: the room's own avatar, else the first other member's avatar, else the first letter of the
 *  room's label. */
@Composable
private fun RoomMark(c: ChatApi.Conversation, me: String?) {
    // The room's own avatar wins. Otherwise the first member returned by others(me) with a person
    // avatar is used, and if that is absent the initial letter below is drawn.
    val avatarUrl = c.avatarUrl
        ?: c.others(me).firstOrNull()?.person?.avatarUrl
    // The 40dp circle is filled in both branches. In terminal style it uses the press colour;
    // otherwise it uses translucent blue, which shows behind an image that is still loading.
    Box(
        modifier = Modifier.size(40.dp).clip(Radii.round)
            .background(
                if (C.style.terminal) C.press else C.blue.copy(alpha = 0.18f),
                RectangleShape,
            ),
        contentAlignment = Alignment.Center,
    ) {
        if (avatarUrl != null) {
            AsyncImage(
                model = avatarUrl, contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier.fillMaxSize(),
            )
        } else {
            // The label is trimmed first so leading spaces do not become the initial. A label that
            // is empty after trimming produces an empty string, which leaves only the coloured
            // circle.
            Text(
                c.label(me).trim().take(1).uppercase(),
                style = Txt.sm, fontWeight = FontWeight.Bold,
                color = if (C.style.terminal) C.onPress else C.blueText,
            )
        }
    }
}
