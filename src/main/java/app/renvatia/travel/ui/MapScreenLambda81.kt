/*
 * Dispatches one of three map-screen callbacks, picked by the id given at construction. Ids 0 and
 * 1 expect a DisposableEffectScope and start the call-audio effect or the voice-guidance effect.
 * Any other id expects a KeyboardActionScope and runs the search action. The two captured values
 * are cast again in each branch, so a mismatched id and capture throws ClassCastException.
 */
package app.renvatia.travel.ui

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import app.renvatia.travel.bluetooth.BluetoothAudioManager
import app.renvatia.travel.bluetooth.PhoneCallHandler
import app.renvatia.travel.data.PlaceSearch
import app.renvatia.travel.engine.VoiceGuidanceEngine

// Shared lambda class: [id] selects which captured callback runs.
class MapScreenLambda81(private val first: Any?, private val second: Any?, private val id: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (id) {
            // Here the first slot must hold the PhoneCallHandler and the second the
            // BluetoothAudioManager.
            0 -> {
                (p1 as DisposableEffectScope).phoneCallEffect(first as PhoneCallHandler, second as BluetoothAudioManager)
            }
            // Here the first slot must hold the VoiceGuidanceEngine and the second the state
            // holding the current maneuver.
            1 -> {
                (p1 as DisposableEffectScope).voiceGuidanceEffect(first as VoiceGuidanceEngine, second as MutableState<app.renvatia.travel.engine.Maneuver?>)
            }
            else -> {
                (p1 as KeyboardActionScope).searchKeyboardAction(first as MutableState<String>, second as MutableState<List<PlaceSearch.Result>>)
            }
        }
    }
}
