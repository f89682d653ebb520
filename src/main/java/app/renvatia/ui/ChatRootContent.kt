/*
 * Shows the list while id is null and the room once a conversation id is set.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composable
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.key
import androidx.compose.runtime.movableContentOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.renvatia.chat.ChatHub
import app.renvatia.core.design.R

/*
 * Renders the messenger tab from the open room id held in the shared open state. With a workspace
 * presentation it hands movable list and room content to a panel layout; otherwise it shows either
 * the list or one conversation. Child screens write back into that state: picking a conversation
 * stores its id, and closing resets it to null.
 */
/**
 * Содержимое вкладки «Мессенджер»: список разговоров и открытый диалог.
 *
 * При наличии [WorkspacePresentation] список и диалог раскладываются панелями, иначе на экране
 * либо список, либо диалог.
 */
internal class ChatRootContent(
    private val id: String?,
    private val open: MutableState<String?>,
) {
    @Composable
    operator fun invoke() {
        val presentation = LocalWorkspacePresentation.current

        // Диалог и список — переносимое содержимое, чтобы их состояние переживало смену раскладки.
        val roomId = rememberUpdatedState(id)
        val room = remember {
            movableContentOf {
                // Reads the id through the updated-state holder, so content remembered once still
                // sees the current id after recomposition.
                val roomId = roomId.value
                if (roomId == null) {
                    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        Text(stringResource(R.string.mobile_tabletSelectRoom), color = C.muted,
                            style = Txt.h3)
                    }
                } else {
                    // Ключ по идентификатору: при смене диалога экран создаётся заново.
                    key(roomId) { ConversationScreen(roomId, remember(open) { { open.value = null } }) }
                }
            }
        }

        // Choosing a conversation in the list stores its id in open.
        val list = remember { movableContentOf { ChatList(remember(open) { { o -> open.value = o } }) } }
        if (presentation != null) {
            // True while a room is open, and only then does the back gesture handler act.
            val surface = id != null
            // Системный жест «назад», пока диалог открыт, закрывает его.
            BackHandler(enabled = surface) { open.value = null }

            // Показана ли панель диалога; сообщает сама раскладка панелей.
            val surfaced = remember { mutableStateOf(false) }
            val conversations = ChatHub.conversations.collectAsState()

            // Reruns when the detail pane's visibility changes or the list goes from empty to
            // non-empty; for example, the pane is shown with nothing open and the first
            // conversation then arrives, so it gets opened.
            LaunchedEffect(surfaced.value, conversations.value.isNotEmpty()) {
                // Selects automatically only while the pane is visible and no room is chosen, so
                // this effect never overrides an explicit selection.
                if (surfaced.value && open.value == null) {
                    conversations.value.firstOrNull()?.let { open.value = it.id }
                }
            }
            presentation.Panels("messenger",
                detail = room,
                listWidth = 300.dp,
                compact = { if (id == null) list() else room() },
                onDetailShown = remember { { shown: Boolean -> surfaced.value = shown } },
            ) {
                list()
            }
        } else if (id == null) {
            // Without a panel layout, the list alone fills the screen until a room is chosen.
            ChatList(remember(open) { { o -> open.value = o } })
        } else {
            BackHandler { open.value = null }
            key(id) { ConversationScreen(id, remember(open) { { open.value = null } }) }
        }
    }
}
