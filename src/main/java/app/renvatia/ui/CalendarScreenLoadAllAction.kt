/*
 * Adapts the calendar screen's reload into the suspend (Long) -> Unit shape a flow collector
 * takes, so each emitted value reruns loadAll.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import java.time.YearMonth

internal class CalendarScreenLoadAllAction(
  private val error: MutableState<String?>,
  private val sharedMode: MutableState<Boolean>,
  private val group: MutableState<Any?>,
  private val data: MutableState<Any?>,
  private val monthSpend: MutableState<Any?>,
  private val month: MutableState<YearMonth>,
  private val ctx: Context,
  private val cats: MutableState<Any?>,
  private val bills: MutableState<Any?>,
  private val assets: MutableState<Any?>,
) : suspend (Long) -> Unit {
  /**
   * Every call passes loadAll the same state holders and context captured at construction,
   * whatever change value arrives.
   */
  override suspend fun invoke(change: Long) {
    loadAll(error, sharedMode, group, data, monthSpend, month, ctx, cats, bills, assets)
  }
}
