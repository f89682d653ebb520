/*
 * Captures one CalendarApi.Category and, given a Line, calls moneySheetsLine26 when classId is 0,
 * or ExpenseForm5Item6.lambda1 for any other classId.
 */
package app.renvatia.ui

import app.renvatia.net.CalendarApi

// Holds one captured category and forwards to the lambda body selected by classId
class MoneySheetsLambda26(
    val category: CalendarApi.Category,
    val classId: Int,
) : Function1<Any?, Any?> {
    override fun invoke(line: Any?): Any? = when (classId) {
        0 -> moneySheetsLine26(category, line as Line)
        else -> ExpenseForm5Item6.lambda1(category, line as Line)
    }
}
