/*
 * Composable DELETE button that first switches the series menu back to "menu" mode. It then hands
 * the deleteSeries call for this series to seriesMenuAct, along with the shared busy and error
 * states and the onChanged callback.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.renvatia.net.MusicApi
import kotlinx.coroutines.CoroutineScope

internal class SeriesMenuDeleteButton(
    private val mode: MutableState<String>,
    private val scope: CoroutineScope,
    private val onChanged: () -> Unit,
    private val context: Context,
    private val show: MusicApi.Series,
    private val busy: MutableState<Boolean>,
    private val error: MutableState<String?>,
) {
    @Composable
    operator fun invoke() {
        // The button is disabled whenever busy holds true.
        TextButton(
            enabled = !busy.value,
            onClick = { setSeriesMenuMode(mode, "menu")
                seriesMenuAct(scope, busy, error, onChanged) { MusicApi.deleteSeries(context, show.id) } }) { Text("DELETE") }
    }
}
