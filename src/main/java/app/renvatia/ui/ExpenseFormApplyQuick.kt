/*
 * Holds every value the quick-apply step needs and runs that step when called with no arguments,
 * so the step can serve as a plain callback.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class ExpenseFormApplyQuick(
    private val scope: CoroutineScope,
    private val quick: MutableState<*>,
    private val busy: MutableState<*>,
    private val ctx: Context,
    private val date: MutableState<*>,
    private val lines: MutableState<*>,
    private val cats: MutableState<*>,
    private val storeTouched: MutableState<*>,
    private val store: MutableState<*>,
    private val error: MutableState<*>,
) : () -> Unit {
    public override fun invoke() {
        // The states go through as references, so the step reads and writes their current values,
        // not values copied at construction.
        expenseFormApplyQuick(scope, quick, busy, ctx, date, lines, cats, storeTouched, store, error)
    }
}
