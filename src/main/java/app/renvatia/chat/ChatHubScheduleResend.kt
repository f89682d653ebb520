package app.renvatia.chat

import kotlinx.coroutines.delay

/**
 * Waits 30 seconds and then resends waiting messages; a cancel during the wait skips the resend.
 */
internal suspend fun chatHubScheduleResend() {
    delay(30_000)
    ChatHub.resendWaiting()
}
