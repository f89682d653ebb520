/*
 * Picks one of three effects by id, casting the single captured value to the type that effect
 * needs.
 */
package app.renvatia.travel.ui

import android.content.Context

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.State

import app.renvatia.travel.bluetooth.BluetoothManager

// Shared lambda class: [id] selects which captured callback runs.
class MapScreenLambda99(private val id: Int, private val captured: Any?) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (id) {
            0 -> (p1 as DisposableEffectScope).contextDisposable(captured as Context)
            // Only id 1 runs inside a LazyListScope, where it emits list content from the state
            // holding the debug-log entries. Ids 0 and other ids are disposable effects that
            // receive a Context or a BluetoothManager.
            1 -> (p1 as LazyListScope).listContent(captured as State<List<app.renvatia.travel.data.RemoteDebugLog.Entry>>)
            else -> (p1 as DisposableEffectScope).bluetoothDisposable(captured as BluetoothManager)
        }
    }
}
