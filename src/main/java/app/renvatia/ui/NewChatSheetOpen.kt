/*
 * Runs the open-chat request on a coroutine, sending the picked ids, an optional title and the
 * group flag. It then reports the new chat's id through onOpened or puts the failure message in
 * error.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableState
import app.renvatia.chat.ChatHub
import app.renvatia.net.ChatApi
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

// Opens a chat with the picked people. It is a group in group mode or with more than
// one person picked; only then is a non-blank typed title sent.
internal class NewChatSheetOpen(
    private val groupMode: Boolean,
    private val groupOperation: String,
    private val picked: MutableState<List<ChatApi.Person>>,
    private val title: MutableState<String>,
    private val onOpened: (String) -> Unit,
    private val error: MutableState<String?>,
    private val busy: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        runCatching {
            val ids = picked.value.map { it.id }
            val typedTitle = title.value
            // For example, one person picked outside group mode gives a null title even if one was
            // typed, while two people with the title Team send Team.
            val chatTitle = if (!groupMode && picked.value.size <= 1 || typedTitle.isBlank()) null else typedTitle
            val asGroup = groupMode || picked.value.size > 1
            ChatHub.openWith(ids, chatTitle, asGroup, groupOperation)
        }
            .onSuccess { onOpened(it.id) }
            .onFailure {
                if (it is CancellationException) {
                    busy.value = false
                    throw it
                }
                error.value = it.message
            }
        // busy is cleared after either outcome, so it never stays true once the request ends.
        busy.value = false
    }
}
