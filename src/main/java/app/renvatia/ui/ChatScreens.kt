/*
 * The chat tab's two screens: the conversation list (with the add-friend sheet) and one
 * conversation's room, both read from ChatHub, and the tab's root that switches between them (or shows
 * the call screen while a call is on); plus the add-friend sheet's preview step.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.combinedClickable
import androidx.compose.ui.draw.alpha
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.background
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.renvatia.chat.ChatHub
import app.renvatia.core.design.R
import app.renvatia.net.FriendApi
import app.renvatia.ui.kit.Avatar
import app.renvatia.ui.kit.ListRow
import app.renvatia.ui.kit.PrimaryButton
import app.renvatia.ui.kit.Screen
import app.renvatia.ui.kit.SecondaryButton
import app.renvatia.ui.kit.fieldColors
import kotlinx.coroutines.launch

/**
 * The chat tab: [ChatRootContent] shows the list, or one room while its id is open (panels under a
 * workspace presentation). A room asked for from elsewhere opens at once.
 */
@Composable
fun ChatRoot(nav: FeatureNav) {
    // The open room's id; null shows the list. Because it is remembered in ChatRoot, it survives
    // while the call screen covers the tab, so the same room comes back when the call ends.
    val open = remember { mutableStateOf<String?>(null) }
    val asked = TabRequests.chatConversation
    // This effect reruns whenever the request read during composition differs from last time. A
    // non-empty id opens that room, and the request is then cleared, so each request is acted on
    // once.
    LaunchedEffect(asked) {
        if (!asked.isNullOrEmpty()) open.value = asked
        TabRequests.chatConversation = null
    }
    val id = open.value
    // Runs after each change of id, so TabRequests.chatRoomOpen is true exactly while a room is
    // open and false on the list.
    LaunchedEffect(id) { TabRequests.chatRoomOpen.value = id != null }
    val call by CallManager.state.collectAsState()
    // Any call phase other than Idle replaces both the list and the room with the call screen. The
    // open id is not touched, so returning to Idle shows whatever was open before.
    if (call.phase != CallManager.Phase.Idle) CallScreen(call)
    else ChatRootContent(id, open)()
}

/** The conversation list; [onOpen] gets the id of the conversation picked or just made. */
@Composable
fun ChatList(onOpen: (String) -> Unit) {
    val ctx = LocalContext.current
    val conversations by ChatHub.conversations.collectAsState()
    // Reads and writes of addFriend go straight to TabRequests.chatAddFriend rather than to local
    // state.
    var addFriend by TabRequests.chatAddFriend
    // Starts the signed-in account's session if the shell has not, and reads the list afresh.
    LaunchedEffect(Unit) {
        ChatHub.start(ctx)
        // A failed refresh is swallowed, which leaves the list as ChatHub last held it, with no
        // error shown.
        runCatching { ChatHub.refreshConversations() }
    }
    // Passed to label so each row's title and avatar letter can depend on the signed-in account.
    val me = ChatHub.myId()
    Screen(title = stringResource(R.string.chat_title), actions = {
        HeaderIconBtn(Ink.addCircle, { addFriend = true }, contentDescription = stringResource(R.string.friends_title))
    }) {
        LazyColumn(Modifier.fillMaxWidth()) {
            // Conversations that the signed-in member has archived are hidden. Rows are keyed by
            // id so each keeps its state when the order changes. The avatar shows the label's
            // first character in upper case, for example "mia" gives "M", and an empty label gives
            // an empty string.
            items(conversations.filterNot { it.me.archived }, key = { it.id }) { c ->
                ListRow(c.label(me), subtitle = c.lastMessage?.body, onClick = { onOpen(c.id) },
                    leading = { Avatar(c.label(me).take(1).uppercase(), c.unread, c.avatarUrl) { onOpen(c.id) } })
            }
        }
    }
    // A chat opened from the sheet closes the sheet first and then hands its id to onOpen, so the
    // sheet is gone when the room shows.
    if (addFriend) AddFriendSheet(onDismiss = { addFriend = false }, onOpened = { id -> addFriend = false; onOpen(id) })
}

/** One conversation: its messages, oldest first, and a line to write a new one; its info, attach and forward sheets. */
@OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)
@Composable
fun ConversationScreen(id: String, onBack: () -> Unit) {
    val conversations by ChatHub.conversations.collectAsState()
    val all by ChatHub.messages.collectAsState()
    // An empty list until ChatHub has messages for this id.
    val messages = all[id].orEmpty()
    val me = ChatHub.myId()
    var text by remember { mutableStateOf("") }
    val list = rememberLazyListState()
    // Reloads whenever id changes. A failure is ignored and leaves whatever ChatHub.messages
    // already holds.
    LaunchedEffect(id) { runCatching { ChatHub.loadMessages(id) } }
    DisposableEffect(id) {
        ChatHub.openConversation = id
        // It is cleared only if this room is still the one marked open. Another room that has
        // since set itself is therefore not wiped when this one is disposed after it.
        onDispose { if (ChatHub.openConversation == id) ChatHub.openConversation = null }
    }
    // Each change in the message count scrolls to the last item; for example, 5 messages scroll to
    // index 4. The empty case is skipped because index -1 is not valid.
    LaunchedEffect(messages.size) { if (messages.isNotEmpty()) list.animateScrollToItem(messages.size - 1) }
    // Null until the conversation list contains this id. Meanwhile the title is empty, the call
    // button is hidden and the info button does nothing.
    val room = conversations.firstOrNull { it.id == id }
    var info by remember { mutableStateOf(false) }
    var attach by remember { mutableStateOf(false) }
    var requestMoney by remember { mutableStateOf(false) }
    // The long-pressed message; while it is non-null, one of the forward sheets is shown.
    var forward by remember { mutableStateOf<app.renvatia.net.ChatApi.Message?>(null) }
    var recording by remember { mutableStateOf(false) }
    // Filled by VoiceButton while a note records and drawn as bars in place of the text field.
    val levels = remember { androidx.compose.runtime.mutableStateListOf<Float>() }
    // A voice note still playing stops when the room closes.
    DisposableEffect(id) { ChatAudioDisposable() }
    val ctx = LocalContext.current
    // The call starts only if the user grants the microphone permission; a denial does nothing.
    val mic = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { if (it) CallManager.start(ctx, id, false) }
    Screen(title = room?.label(me).orEmpty(), onBack = onBack, actions = {
        if (room != null && room.kind != "notifications") HeaderIconBtn(Ink.call, {
            // A call starts at once if the microphone is already allowed; otherwise the permission
            // is asked first and the launcher's result decides. Rooms of kind "notifications" have
            // no call button.
            if (ContextCompat.checkSelfPermission(ctx, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) CallManager.start(ctx, id, false)
            else mic.launch(Manifest.permission.RECORD_AUDIO)
        }, contentDescription = stringResource(R.string.mobile_thCall))
        HeaderIconBtn(Ink.info, { info = room != null }, contentDescription = stringResource(R.string.chat_info))
    }) {
        // Weighted so the messages take all the height the input row leaves.
        Box(Modifier.weight(1f).fillMaxWidth()) {
        // The room's wallpaper, for the theme in use, behind its messages.
        room?.me?.wallpaper?.let { key ->
            coil.compose.AsyncImage(ChatWallpapers.url(app.renvatia.net.RenvaTiaAuth.apiBase(LocalContext.current), key, C.isDark), null,
                Modifier.matchParentSize().alpha(C.style.wallpaperOpacity).testTag("wallpaper_$key"), contentScale = androidx.compose.ui.layout.ContentScale.Crop)
        }
        LazyColumn(Modifier.fillMaxSize(), state = list, verticalArrangement = Arrangement.spacedBy(S.xs)) {
            // Messages are keyed by clientId when they have one, else by id.
            items(messages, key = { it.clientId ?: it.id }) { m ->
                val mine = m.senderId == me
                // Your own messages align to the end edge and everyone else's to the start.
                Box(Modifier.fillMaxWidth().padding(horizontal = S.md), contentAlignment = if (mine) Alignment.CenterEnd else Alignment.CenterStart) {
                    // A bill message shows its card, a voice note its player; a long press forwards any other message into another room.
                    val bubble = Modifier.combinedClickable(onLongClick = { forward = m }, onClick = {})
                        .background(if (mine) C.blue else C.cardSoft, RoundedCornerShape(14.dp))
                        .padding(horizontal = S.md, vertical = S.sm)
                    // A bill with no body, or an audio message with no file, falls through to
                    // plain text. That text is the body, else the file's name, else empty.
                    if (m.kind == "bill" && m.body != null) BillCard(m.body)
                    else if (m.kind == "audio" && m.file != null) ChatVoiceNote(m, mine, bubble)
                    else Text(m.body ?: m.file?.name.orEmpty(), color = if (mine) C.onBlue else C.ink, style = Txt.body, modifier = bubble)
                }
            }
        }
        }
        Row(Modifier.fillMaxWidth().padding(S.sm), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(S.sm)) {
            HeaderIconBtn(Ink.add, { attach = true }, contentDescription = stringResource(R.string.chat_attachment))
            // While a voice note records, its levels stand in for the text line.
            if (recording) Row(Modifier.weight(1f).height(32.dp), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(2.dp)) {
                // Each level sets a bar's height fraction, clamped to 0.1..1 so silence still
                // shows a small bar; for example, 0.02 shows as 0.1 and 1.3 shows as 1.
                levels.forEach { Box(Modifier.width(3.dp).fillMaxHeight(it.coerceIn(0.1f, 1f)).background(C.red)) }
            } else OutlinedTextField(text, { text = it }, Modifier.weight(1f), placeholder = { Text(stringResource(R.string.chat_writeMessage)) }, colors = fieldColors())
            // VoiceButton reports the start and end of a recording, which swaps the text field for
            // the level bars.
            VoiceButton(id, levels) { recording = it }
            HeaderIconBtn(Ink.send, {
                // Blank text is not sent, and other text is trimmed first; for example, "  hi "
                // sends "hi".
                if (text.isNotBlank()) ChatHub.send(id, "text", text.trim())
                // The field is cleared even when nothing was sent.
                text = ""
            }, BtnVariant.Primary, contentDescription = stringResource(R.string.chat_send))
        }
    }
    // The sheet shows only while the room is known; changes made in it need no action here.
    if (info && room != null) ChatInfoSheet(room, onChanged = {}, onDismiss = { info = false })
    // The attach sheet's first callback opens the money-request sheet, and its last callback
    // closes the attach sheet.
    if (attach) AttachSheet(id, { requestMoney = true }) { attach = false }
    if (requestMoney) RequestMoneySheet(id) { requestMoney = false }
    forward?.let { m ->
        val file = m.file
        // A message with a file is forwarded by its file id, kind, body and thumbnail. Any other
        // message goes to the share picker as its body text alone. Both sheets close by clearing
        // forward.
        if (file != null) SendToChatSheet(m.kind, file.id, m.body, file.thumbUrl) { forward = null }
        else ChatSharePicker(m.body.orEmpty(), emptyList()) { forward = null }
    }
}

/** The invite's owner, with the button that accepts it and opens the new chat. */
@Composable
internal fun PreviewStep(ctx: android.content.Context, preview: FriendApi.Preview, onOpen: (String) -> Unit, onBack: () -> Unit) {
    val scope = rememberCoroutineScope()
    // While true, the accept button is disabled and addFriendSheetAct ignores further taps.
    val busy = remember { mutableStateOf(false) }
    val error = remember { mutableStateOf<String?>(null) }
    Column(Modifier.padding(20.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text(preview.name, color = C.ink, style = Txt.h3)
        error.value?.let { Text(it, color = C.red, style = Txt.sm) }
        PrimaryButton(stringResource(R.string.friends_accept), {
            addFriendSheetAct(scope, busy, error) {
                // accept gives the new conversation's id. The list is refreshed before opening so
                // ConversationScreen can find the room for its title and buttons. A throw stops
                // both of the later steps and shows its message.
                val conversation = FriendApi.accept(ctx, preview.target)
                ChatHub.refreshConversations()
                onOpen(conversation)
            }
        }, enabled = !busy.value)
        SecondaryButton(stringResource(R.string.chat_cancel), onBack)
    }
}

/** Runs [block] unless one runs already; a failure's message goes to [error]. */
internal fun addFriendSheetAct(scope: kotlinx.coroutines.CoroutineScope, busy: androidx.compose.runtime.MutableState<Boolean>,
                               error: androidx.compose.runtime.MutableState<String?>, block: suspend () -> Unit) {
    // A second tap while one run is still going is dropped.
    if (busy.value) return
    // Set before launching, in the same call, so two taps in quick succession cannot both start a
    // run.
    busy.value = true
    error.value = null
    scope.launch {
        // Cancellation is rethrown so that leaving the screen is not shown as an error. A failure
        // with a null message leaves error null. The finally block frees the button in every case.
        try { block() } catch (e: kotlinx.coroutines.CancellationException) { throw e } catch (e: Exception) { error.value = e.message }
        finally { busy.value = false }
    }
}
