/*
 * Switch for the topographic setting, built like GloveModeSwitch: the object serves as the
 * Switch's onCheckedChange and stores each change.
 */
package app.renvatia.travel.ui

import android.content.Context
import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.renvatia.travel.util.TripComputerPrefs

internal class TopographicSwitch(
    private val context: Context,
    private val topographicEnabled: MutableState<Boolean>
) : Function1<Boolean, Unit> {

    @Composable
    fun content() {
        Switch(
            checked = topographicEnabled.value,
            onCheckedChange = this
        )
    }

    /**
     * Sets the state, which flips the switch, then passes the value to
     * TripComputerPrefs.setTopographicEnabled.
     */
    override fun invoke(newValue: Boolean): Unit {
        topographicEnabled.value = newValue
        TripComputerPrefs.setTopographicEnabled(context, newValue)
    }
}
