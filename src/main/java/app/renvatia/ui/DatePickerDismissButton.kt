/*
 * Cancel button for the date-picker dialog; it only clears picking, so date keeps its previous
 * value.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class DatePickerDismissButton(
    private val picking: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        TextButton(
            onClick = { picking.value = false },
            content = { Text("Cancel") }
        )
    }
}
