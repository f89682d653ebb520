/*
 * Brings chat up to date in a fixed order: catch up, flush queued notices, mark any open
 * conversation read, then resend waiting messages.
 */
package app.renvatia.chat

import app.renvatia.net.NoticeOutbox

internal suspend fun chatHubHandleTail() {
    ChatHub.catchUp()
    // Notices queued while offline are sent now; a failure here is ignored.
    runCatching { NoticeOutbox.flush(ChatHub.app) }
    ChatHub.openConversation?.let(ChatHub::markRead)
    ChatHub.resendWaiting()
}
