/*
 * Text button that clears the stored trip odometer through TripComputerPrefs when tapped.
 */
package app.renvatia.travel.ui

import android.content.Context
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import app.renvatia.travel.util.TripComputerPrefs

internal class OdometerResetButton(private val context: Context) {

    @Composable
    operator fun invoke() {
        TextButton(onClick = { resetOdometerAction(context) }) {
            Text("Reset")
        }
    }
}

/**
 * Called from the onClick lambda with the context the button was built with.
 */
private fun resetOdometerAction(context: Context) {
    TripComputerPrefs.resetOdometer(context)
}
