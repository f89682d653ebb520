/*
 * Shows one row per checklist item, with a check circle that is filled when the item's id is in
 * the done set and a daily or once subtitle. Tapping a row ticks the item for today, and tapping
 * its Stop text stops the item from today. Both calls go through CalendarApi in a coroutine
 * launched on the given scope. When a call succeeds, the reload counter goes up by one so anything
 * reading it can refetch. Any other failure shows a short toast instead. An empty list shows a
 * placeholder line.
 */
package app.renvatia.ui

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.CalendarApi
import app.renvatia.ui.kit.ListRow
import java.time.LocalDate
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Checklist item rows with Stop actions. */
class ChecklistItemsSection(
  private val items: MutableState<List<CalendarApi.ChecklistItem>>,
  private val scope: CoroutineScope,
  private val context: Context,
  private val todayDate: LocalDate,
  private val done: MutableState<Set<String>>,
  private val reload: MutableState<Int>,
) {
  @Composable
  operator fun ColumnScope.invoke() {
    items.value.forEach { item ->
      val isDone = done.value.contains(item.id)
      ListRow(
        title = item.label,
        subtitle = stringResource(
          if (item.repeatKind == "daily") {
            R.string.mobile_calDaily
          } else {
            R.string.mobile_calOnce
          },
        ),
        leading = { ChecklistCheckCircle(isDone) },
        trailing = {
          Text(
            stringResource(R.string.mobile_calStop),
            style = Txt.xs,
            color = C.muted,
            modifier = Modifier.clickable {
              scope.launch {
                // Cancellation propagates; other failures skip the reload.
                val result = try {
                  CalendarApi.stopItem(context, item.id, todayDate.toString())
                  Result.success(Unit)
                } catch (e: CancellationException) {
                  throw e
                } catch (e: Throwable) {
                  Result.failure(e)
                }
                // The counter is only ever incremented, so each success gives a new value even
                // when nothing else changed.
                result.onSuccess { reload.value = reload.value + 1 }
                  .onFailure { e -> showFailure(e) }
              }
            },
          )
        },
        onClick = {
          scope.launch {
            // Cancellation propagates; other failures skip the reload.
            val result = try {
              CalendarApi.tick(context, item.id, todayDate.toString())
              Result.success(Unit)
            } catch (e: CancellationException) {
              // This has the same cancellation rule as the Stop action: a cancelled tick neither
              // reloads nor shows a toast.
              throw e
            } catch (e: Throwable) {
              Result.failure(e)
            }
            result.onSuccess { reload.value = reload.value + 1 }
              .onFailure { e -> showFailure(e) }
          }
        },
      )
    }
    // The placeholder is checked after the loop and appears only when there are no items at all.
    if (items.value.isEmpty()) {
      Text(
        stringResource(R.string.common_nothingYet),
        style = Txt.sm,
        color = C.muted,
        modifier = Modifier.padding(S.md),
      )
    }
  }

  private fun showFailure(e: Throwable) {
    // localizedMessage can be null, and then toString is shown, which includes the exception's
    // class name.
    Toast.makeText(context, e.localizedMessage ?: e.toString(), Toast.LENGTH_SHORT).show()
  }
}
