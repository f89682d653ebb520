/*
 * Shows the prompt's cancel button, whose only effect is clearing the shared prompt state.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.renvatia.net.CalendarApi

/**
 * Button that dismisses the confirm-delete prompt.
 */
@Composable
internal fun DayPostsCancelButton(
    asking: MutableState<CalendarApi.DayPost?>,
) {
    TextButton(
        onClick = remember {
            {
                // A null value means no post is awaiting confirmation; no post is touched.
                asking.value = null
            }
        },
    ) { Text("¹") }
}
