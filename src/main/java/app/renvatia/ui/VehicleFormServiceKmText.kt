/*
 * Shows the vehicle's serviceEveryKm as muted monospace text, or an empty string when it is null.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import app.renvatia.net.VehicleApi

class VehicleFormServiceKmText(
    private val vehicle: VehicleApi.Vehicle,
) {
    @Composable
    fun Content() {
        Text(vehicle.serviceEveryKm?.toString() ?: "", color = C.muted, style = Txt.mono)
    }
}
