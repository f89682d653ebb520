/*
 * Shows a text button that clears the planned-pin selection and then opens the app link
 * "calendar:plans:" followed by this plan's id.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.renvatia.net.TripApi

internal class PlanCalendarButton(
    private val ctx: Context,
    private val plan: TripApi.Plan,
    private val plannedPin: MutableState<String?>,
) {
    @Composable
    operator fun invoke() {
        TextButton(
            {
                plannedPin.value = null
                NavigatorLink.openApp(ctx, "calendar:plans:${plan.id}")
            },
        ) { Text(Strings.JOURNEY_TO_CALENDAR) }
    }
}
