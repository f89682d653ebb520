/*
 * Settings row that shows the stored odometer in whole kilometres, with a reset button, followed
 * by a divider.
 */
package app.renvatia.travel.ui

import android.content.Context
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.renvatia.travel.util.TripComputerPrefs

internal class OdometerRow(private val context: Context) {

    @Composable
    operator fun invoke(thisItem: LazyItemScope) {
        SettingsRow(
            "Reset trip odometer",
            "${(TripComputerPrefs.getOdometer(context) / 1000f).let { km -> "%.0f km".format(km) }}"
        ) {
            OdometerResetButton(context)()
        }
        HorizontalDivider(Modifier.padding(16.dp, 0.dp))
    }
}
