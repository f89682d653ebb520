/*
 * Disposal result that reports a null hover time through whatever callback the state holds when
 * dispose runs.
 */
package app.renvatia.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.State

/** Clears the lifted hover time when the chart's effect leaves composition. */
class TrackChartHoverDisposer(private val notifyHover: State<(Long?) -> Unit>) : DisposableEffectResult {
    override fun dispose() {
        notifyHover.value(null)
    }
}
