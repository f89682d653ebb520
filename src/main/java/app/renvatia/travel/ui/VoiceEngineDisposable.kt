/*
 * Clears the voice engine's hazard callback, then shuts the engine down, when its effect leaves
 * the composition.
 */
package app.renvatia.travel.ui

import androidx.compose.runtime.DisposableEffectResult

import app.renvatia.travel.engine.VoiceGuidanceEngine

class VoiceEngineDisposable(private val voiceEngine: VoiceGuidanceEngine) : DisposableEffectResult {
    override fun dispose() { voiceEngine.onHazardDetected = null; voiceEngine.shutdown() }
}
