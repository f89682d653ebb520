/*
 * Keeps the calendar screen in step with ApiClient.changes by handing each new value to a
 * CalendarScreenLoadAllAction, which reruns loadAll over the screen's shared state holders.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.net.ApiClient
import java.time.YearMonth
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.drop

internal class CalendarScreenChangesCollector(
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
) {
  /**
   * Suspends for as long as the collection runs and returns only when the flow completes or the
   * caller's coroutine is cancelled.
   */
  suspend fun invoke(scope: CoroutineScope) {
    // drop(1) skips the first emitted value, so only later changes trigger a reload. collectLatest
    // cancels a loadAll still in progress when a newer value arrives.
    ApiClient.changes.drop(1).collectLatest(CalendarScreenLoadAllAction(error, sharedMode, group, data, monthSpend, month, ctx, cats, bills, assets))
  }
}
