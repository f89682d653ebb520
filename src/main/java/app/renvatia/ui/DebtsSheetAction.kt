package app.renvatia.ui

import android.content.Context

import androidx.compose.runtime.MutableState

import app.renvatia.net.CalendarApi

import kotlinx.coroutines.CoroutineScope

/** Click action of the debts sheet; hands the captured values to the sheet's handler. */
class DebtsSheetAction(
  private val scope: CoroutineScope,
  private val context: Context,
  private val debt: CalendarApi.Debt,
  private val text: String,
  private val payment: CalendarApi.Payment,
  private val state: MutableState<Any?>,
  private val otherState: MutableState<Any?>,
 ) : () -> Unit {

  /**
   * This class implements () -> Unit so an instance can serve as a click handler. Each call
   * forwards the same constructor arguments.
   */
  override fun invoke() {
    debtsSheetLambda(scope, context, debt, text, payment, state, otherState)
  }
}
