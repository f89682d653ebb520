/*
 * Packs one of three month-step actions into a single no-argument function, storing its arguments
 * untyped and choosing the action by classId when invoked.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableState
import kotlin.ranges.IntRange

class CycleSheetsLambda1 private constructor(
    private val classId: Int,
    private val source: Any?,
    private val year: Int,
    private val month: Int,
    private val extra: Any?,
) : () -> Unit {
    /**
     * Fixes classId to 2, so invoke takes the applyPillSheetMonth branch with pickMonth as source
     * and tod as extra.
     */
    constructor(
        year: Int,
        month: Int,
        pickMonth: MutableState<Boolean>,
        tod: MutableState<*>,
    ) : this(2, pickMonth, year, month, tod)

    constructor(
        onPick: (String?) -> Unit,
        year: Int,
        month: Int,
        range: IntRange,
        classId: Int,
    ) : this(classId, onPick, year, month, range)

    override fun invoke() {
        // The casts hold only when classId matches how the values were stored: 0 and 1 expect the
        // callback and IntRange form.
        when (classId) {
            0 -> pickPreviousMonth(
                source as (String?) -> Unit, year, month, extra as IntRange
            )
            1 -> pickNextMonth(
                source as (String?) -> Unit, year, month, extra as IntRange
            )
            else -> applyPillSheetMonth(
                year, month,
                source as MutableState<Boolean>, extra as MutableState<*>
            )
        }
    }
}
