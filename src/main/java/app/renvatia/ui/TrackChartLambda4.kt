/*
 * Captures a track chart's inputs and a selector as a two-argument function that forwards them,
 * with a Composer and an Int, to one of three chart content routines.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

class TrackChartLambda4(private val samples: List<TrackSample>, private val modifier: Modifier, private val onSelect: (Long) -> Unit, private val height: Dp, private val spans: List<SleepSpan>, private val label: String, private val onHover: (Long?) -> Unit, private val changed: Int, private val defaults: Int, private val classId: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Ids 0 and 1 pick fixed routines and any other id picks the third; p1 must be a Composer
        // and p2 an Int or the casts throw, while changed and defaults pass through untouched.
        return when (classId) {
            0 -> trackChartContentA(
                samples, modifier, onSelect, height, spans, label, onHover, changed, defaults, p1 as Composer, p2 as Int, 
            )
            1 -> trackChartContentB(
                samples, modifier, onSelect, height, spans, label, onHover, changed, defaults, p1 as Composer, p2 as Int, 
            )
            else -> trackChartContentC(
                samples, modifier, onSelect, height, spans, label, onHover, changed, defaults, p1 as Composer, p2 as Int, 
            )
        }
    }
}
