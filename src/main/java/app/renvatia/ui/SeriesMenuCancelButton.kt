/*
 * Composable CANCEL button that only sets the series menu back to "menu" mode through
 * setSeriesMenuMode.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class SeriesMenuCancelButton(
    private val mode: MutableState<String>,
) {
    @Composable
    operator fun invoke() {
        TextButton(onClick = { setSeriesMenuMode(mode, "menu") }) { Text("CANCEL") }
    }
}
