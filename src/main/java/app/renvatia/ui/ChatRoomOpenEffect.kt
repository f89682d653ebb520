/*
 * Disposal result that resets the shared open-room flag to false, used as a disposable effect's
 * cleanup.
 */
package app.renvatia.ui

import androidx.compose.runtime.DisposableEffectResult

/**
 * Снимает отметку [TabRequests.chatRoomOpen], когда эффект уходит из композиции.
 */
private class ChatRoomOpenEffect : DisposableEffectResult {
    override fun dispose() {
        TabRequests.chatRoomOpen.value = false
    }
}
