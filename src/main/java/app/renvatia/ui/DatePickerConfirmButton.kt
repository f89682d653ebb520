/*
 * OK button for a date-picker dialog: it copies the selected date into date, then closes the
 * dialog through picking.
 */
package app.renvatia.ui

import androidx.compose.material3.DatePickerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset

@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
internal class DatePickerConfirmButton(
    private val state: DatePickerState,
    private val date: MutableState<LocalDate>,
    private val picking: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        // With nothing selected the old date is kept, but the dialog still closes.
        TextButton(
            onClick = {
                val millis = state.selectedDateMillis
                if (millis != null) {
                    // The picker reports UTC midnight of the chosen day, so converting in UTC
                    // rather than the device zone keeps the same calendar date.
                    val local = Instant.ofEpochMilli(millis).atZone(ZoneOffset.UTC).toLocalDate()
                    date.value = local
                }
                picking.value = false
            },
            content = { Text("OK") }
        )
    }
}
