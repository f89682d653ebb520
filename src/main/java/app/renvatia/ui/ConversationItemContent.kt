/*
 * Renders one entry of a lazy conversation list, choosing by the row's type between a centred day
 * label and a message bubble. An instance holds the whole row list plus shared MutableState
 * holders for the menu target, the viewed message, the call-back target and the reply target. The
 * action objects built for each message row are handed those holders, so their effects reach the
 * screen through that shared state rather than through return values. invoke must be called inside
 * a LazyItemScope with an index that is valid for items.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.renvatia.net.ChatApi
import kotlinx.coroutines.CoroutineScope

/**
 * Content of one entry in the ConversationScreen list: a day label or a message bubble.
 */
internal class ConversationItemContent(
    private val items: List<Row_>,
    private val conversation: ChatApi.Conversation,
    private val me: String,
    private val colour: Color,
    private val scope: CoroutineScope,
    private val ctx: Context,
    private val menuFor: MutableState<ChatApi.Message?>,
    private val viewing: MutableState<ChatApi.Message?>,
    private val callBack: MutableState<ChatApi.Message?>,
    private val replyTo: MutableState<ChatApi.Message?>,
) {
    @Composable
    operator fun invoke(
        itemScope: LazyItemScope,
        index: Int,
    ) {
        // The row is found by position, so items must be the same list the lazy list counts; an
        // index outside it throws IndexOutOfBoundsException.
        val row = items[index]
        // animateItem is only reachable through LazyItemScope, hence the with block; it animates
        // this entry when rows are inserted, removed or moved.
        Box(with(itemScope) { Modifier.animateItem() }) {
            when (row) {
                is Row_.Day -> {
                    Box(
                        Modifier.fillMaxWidth().padding(vertical = S.sm),
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(
                            row.label,
                            Modifier
                                .clip(CircleShape)
                                .background(C.surface.copy(alpha = 0.85f))
                                .padding(horizontal = 10.dp, vertical = 2.dp),
                            color = C.muted,
                            style = Txt.xs,
                        )
                    }
                }

                is Row_.Msg -> {
                    // Keyed on row, so one message keeps the same action instances across
                    // recompositions and a new instance is built only when the row changes.
                    val onMenu = remember(row) { ConversationMenuAction(row, menuFor) }
                    // Also keyed on scope and ctx because the forward action captures both, so a
                    // new scope or context yields a fresh action.
                    val onForward = remember(row, scope, ctx) { ConversationForwardAction(row, scope, ctx) }
                    val onView = remember(row) { ConversationViewAction(row, viewing) }
                    // Remembered with no keys, so it is built once per item and keeps the callBack
                    // holder from that first composition.
                    val onCallBack = remember { ConversationCallBackAction(callBack) }
                    val onReply = remember(row) { ConversationReplyAction(row, replyTo) }
                    val onCopy = remember(ctx, row) { ConversationCopyAction(row, ctx) }
                    Bubble(
                        row, conversation, me, colour,
                        onMenu, onForward, onView, onCallBack,
                        onReply, onCopy
                    )
                }
            }
        }
    }
}
