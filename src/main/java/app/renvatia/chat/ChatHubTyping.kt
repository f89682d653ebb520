package app.renvatia.chat

import kotlinx.coroutines.delay

/**
 * Clears a user's typing flag in a conversation after 6 seconds, unless the coroutine is cancelled
 * first.
 */
internal suspend fun chatHubTyping(convId: String, userId: String) {
    delay(6_000)
    ChatHub.typing(convId, userId, false)
}
