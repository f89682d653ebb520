/*
 * Holds a context, a text value and a string callback, and on invoke opens one of four date
 * pickers chosen by classId.
 */
package app.renvatia.ui

import android.content.Context

class CycleSheetsLambda22(
    private val ctx: Context,
    private val text: String,
    private val onLog: (String) -> Unit,
    private val classId: Int,
) : () -> Unit {
    /**
     * Takes the same fields with text and ctx swapped in the argument order.
     */
    constructor(text: String, ctx: Context, onLog: (String) -> Unit, classId: Int) :
        this(ctx, text, onLog, classId)
    override fun invoke() {
        when (classId) {
            0 -> showCycleDatePicker(ctx, text, onLog)
            1 -> showPlannerDatePicker(ctx, text, onLog)
            2 -> showTripDatePicker(ctx, text, onLog)
            else -> showThingDatePicker(ctx, text, onLog)
        }
    }
}
