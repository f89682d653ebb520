/*
 * Captures a cycle state, date, log callback and changed flags so they can be replayed through the
 * (Composer, Int) form; classId 0 targets restartCycleDayCard, any other restartCycleDaySheet.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composer
import app.renvatia.net.CycleApi
import java.time.LocalDate

class CycleSheetsLambda17(
    private val s: CycleApi.State,
    private val d: LocalDate,
    private val onLog: (LocalDate) -> Unit,
    private val changed: Int,
    private val classId: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        when (classId) {
            0 -> restartCycleDayCard(s, d, onLog, changed, composer, flags)
            else -> restartCycleDaySheet(s, d, onLog, changed, composer, flags)
        }
    }
}
