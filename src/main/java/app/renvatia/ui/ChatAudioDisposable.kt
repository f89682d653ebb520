/*
 * Stops chat audio playback when the effect holding this result is disposed.
 */
package app.renvatia.ui

import androidx.compose.runtime.DisposableEffectResult

import app.renvatia.player.ChatAudio

internal class ChatAudioDisposable : DisposableEffectResult {
    override fun dispose() = ChatAudio.stop()
}
