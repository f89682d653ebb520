/*
 * Bundles a debt, a name, a coroutine scope, a context and three state holders into a callback
 * that either saves or pays the debt. The two constructors take the same values in different
 * orders, and the order chosen fixes classId.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.net.CalendarApi.Debt
import kotlinx.coroutines.CoroutineScope

class DebtsSheetLambda1 : Function0<Any?> {
  private val debt: Debt
  private val name: String
  private val scope: CoroutineScope
  private val state: MutableState<*>
  private val context: Context
  private val state1: MutableState<*>
  private val state2: MutableState<*>
  private val classId: Int

  /**
   * The name given second selects the save action, classId 0.
   */
  constructor(
    debt: Debt,
    name: String,
    scope: CoroutineScope,
    state: MutableState<*>,
    context: Context,
    state1: MutableState<*>,
    state2: MutableState<*>,
  ) {
    this.debt = debt
    this.name = name
    this.scope = scope
    this.state = state
    this.context = context
    this.state1 = state1
    this.state2 = state2
    this.classId = 0
  }

  /**
   * The name given after the context selects the pay action, classId 1, so reordering the
   * arguments at a call site switches the action.
   */
  constructor(
    debt: Debt,
    scope: CoroutineScope,
    state: MutableState<*>,
    context: Context,
    name: String,
    state1: MutableState<*>,
    state2: MutableState<*>,
  ) {
    this.debt = debt
    this.scope = scope
    this.state = state
    this.context = context
    this.name = name
    this.state1 = state1
    this.state2 = state2
    this.classId = 1
  }

  /**
   * Whatever saveDebt or payDebt returns is passed back unchanged.
   */
  override fun invoke(): Any? = when (classId) {
    0 -> saveDebt(debt, name, scope, state, context, state1, state2)
    else -> payDebt(debt, name, scope, state, context, state1, state2)
  }
}
