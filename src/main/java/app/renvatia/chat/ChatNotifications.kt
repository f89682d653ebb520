/*
 * Installs three collectors on a process-wide main-thread scope. Incoming messages become
 * notifications, after a conversation refresh when the message's conversation is not yet known.
 * Each new conversation list is reconciled against shown notifications. Avatar URLs are prefetched
 * on IO.
 */
package app.renvatia.chat

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Routes ChatHub events to system notifications, independent of any open chat
 * screen. Installed once per process; also prefetches notification avatars.
 */
object ChatNotifications {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private var installed = false

    @Synchronized
    fun install(ctx: Context) {
        // Later calls return here, so the collectors are launched at most once per process;
        // @Synchronized keeps two concurrent callers from both passing this check.
        if (installed) return
        installed = true
        val app = ctx.applicationContext
        ChatNotifier.ensureChannel(app)

        // UNDISPATCHED runs the collector up to its first suspension before install returns, so
        // collection is already subscribed when the caller proceeds.
        scope.launch(start = CoroutineStart.UNDISPATCHED) {
            ChatHub.incoming.collect { message ->
                val installUser = ChatHub.myId()
                if (ChatHub.conversation(message.conversationId) == null) {
                    ChatHub.refreshConversations()
                }
                // Drop the message if the signed-in account changed during the refresh.
                if (installUser == null || installUser != ChatHub.myId()) return@collect
                ChatNotifier.show(app, message)
            }
        }
        scope.launch(start = CoroutineStart.UNDISPATCHED) {
            ChatHub.conversations.collect { conversations ->
                ChatNotifier.reconcile(app, conversations)
            }
        }
        scope.launch(Dispatchers.IO) {
            ChatHub.conversations
                .collectLatest { conversations ->
                    val avatars = conversations.take(24).flatMap { conversation ->
                        conversation.members.mapNotNull { it.person.avatarUrl } +
                            listOfNotNull(conversation.avatarUrl)
                    }.distinct().take(32)
                    avatars.forEach(ChatNotifier::face)
                }
        }
    }
}
