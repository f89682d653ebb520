/*
 * Glove mode switch that is its own change handler: content draws the Switch and passes this
 * object as onCheckedChange.
 */
package app.renvatia.travel.ui

import android.content.Context
import androidx.compose.material3.Switch
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Composable
import app.renvatia.travel.util.TripComputerPrefs

internal class GloveModeSwitch(
    private val context: Context,
    private val gloveMode: MutableState<Boolean>
) : Function1<Boolean, Unit> {

    @Composable
    fun content() {
        Switch(
            checked = gloveMode.value,
            onCheckedChange = this
        )
    }

    /**
     * Updates the shared state first so the switch redraws, then hands the value to
     * TripComputerPrefs.setGloveMode.
     */
    override fun invoke(newValue: Boolean): Unit {
        gloveMode.value = newValue
        TripComputerPrefs.setGloveMode(context, newValue)
    }
}
