/*
 * Closes the wrapped ChatRoomVisibility when the effect holding this result is disposed.
 */
package app.renvatia.ui

import androidx.compose.runtime.DisposableEffectResult

private class ChatRoomVisibilityDisposable(private val visibility: ChatRoomVisibility) : DisposableEffectResult {
    override fun dispose() = visibility.close()
}
