/*
 * Captures an expense, a weight and two indices, and renders moneySheetsRow0 for classId 0 or
 * moneySheetsRow1 for any other classId, passing on the Composer and Int it receives.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composer
import app.renvatia.net.CalendarApi

// Composable lambda for an expense row, selected by classId
class MoneySheetsLambda46(
    val expense: CalendarApi.Expense,
    val weight: Float,
    val index: Int,
    val index1: Int,
    val classId: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, int: Any?): Any? = when (classId) {
        0 -> moneySheetsRow0(
            expense, weight, index, index1,
            composer as Composer,
            int as Int,
        )
        else -> moneySheetsRow1(
            expense, weight, index, index1,
            composer as Composer,
            int as Int,
        )
    }
}
