/*
 * Shows a text button that clears the planned-pin selection and then opens navigation to this
 * stop's coordinates, labelled with its name.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.renvatia.net.TripApi

internal class StopNavigateButton(
    private val ctx: Context,
    private val stop: TripApi.Stop,
    private val plannedPin: MutableState<String?>,
) {
    @Composable
    operator fun invoke() {
        TextButton(
            {
                plannedPin.value = null
                // Both lat and lng must be set, because the non-null assertions throw for a stop
                // without coordinates.
                NavigateTo.open(ctx, stop.lat!!, stop.lng!!, stop.name)
            },
        ) {
            Text(Strings.NAVIGATE)
        }
    }
}
