/*
 * Routes one untyped argument to one of four screen callbacks, chosen by a fixed class id, and
 * casts the argument to the type that callback takes.
 */
package app.renvatia.travel.ui

import android.bluetooth.BluetoothDevice
import androidx.compose.runtime.DisposableEffectScope
import app.renvatia.travel.data.TrackRecord

// The class id selects which screen callback this instance forwards to.
class MapScreenDispatchFunction1(private val classId: Int) : Function1<Any, Any> {
    override fun invoke(value: Any): Any {
        // Any id other than 0, 1 or 2 falls to the track record branch. A mismatched argument
        // throws ClassCastException at the cast.
        return when (classId) {
            0 -> disposableEffectHandler(value as DisposableEffectScope)
            1 -> onPairSelected(value as Pair<*, *>)
            2 -> onBluetoothDeviceSelected(value as BluetoothDevice)
            else -> onTrackRecordSelected(value as TrackRecord)
        }
    }
}
