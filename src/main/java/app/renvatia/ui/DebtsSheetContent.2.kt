/*
 * Holds the debts sheet's lists and shared state objects, and lays the sheet out inside a column
 * each time it is invoked. Buttons here only write into MutableState values such as the year or
 * the adding flag, so the change shows up on the next recomposition rather than through a return
 * value. The row builders receive the same editing, reload, error, summary and reopen states, so
 * their actions feed back through objects this class also reads. Both the year label and the bills
 * list read yearState, which keeps them on the same year.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.ui.kit.Banner
import app.renvatia.ui.kit.BannerTone
import app.renvatia.ui.kit.PrimaryButton
import app.renvatia.ui.kit.SectionCard
import java.time.YearMonth

// Body of the debts sheet: the error banner, the bill figures, the year stepper
// with the add button, the bills list and the closed debts.

public class DebtsSheetContent(private val active: kotlin.collections.List<app.renvatia.net.CalendarApi.Debt>, private val paidThisMonth: kotlin.collections.Map<kotlin.String, app.renvatia.net.CalendarApi.Payment>, private val errorState: androidx.compose.runtime.MutableState<kotlin.String?>, private val yearState: androidx.compose.runtime.MutableState<kotlin.Int>, private val addingState: androidx.compose.runtime.MutableState<kotlin.Boolean>, private val activeAll: kotlin.collections.List<app.renvatia.net.CalendarApi.Debt>, private val editingState: androidx.compose.runtime.MutableState<app.renvatia.net.CalendarApi.Debt?>, private val paidBy: kotlin.collections.Map<kotlin.String, kotlin.collections.Map<kotlin.String, app.renvatia.net.CalendarApi.Payment>>, private val todayM: kotlin.String, private val scope: kotlinx.coroutines.CoroutineScope, private val ctx: android.content.Context, private val askAmountState: androidx.compose.runtime.MutableState<kotlin.Boolean>, private val reloadState: androidx.compose.runtime.MutableState<kotlin.Int>, private val summaryState: androidx.compose.runtime.MutableState<kotlin.String?>, private val debtsState: androidx.compose.runtime.MutableState<kotlin.collections.List<app.renvatia.net.CalendarApi.Debt>>, private val reopenState: androidx.compose.runtime.MutableState<kotlin.collections.List<app.renvatia.net.CalendarApi.Debt>>) {
  @Composable
  public operator fun invoke(sheet: androidx.compose.foundation.layout.ColumnScope): kotlin.Unit {
    // error
    val error: String? = errorState.value
    // A null value hides the banner, so whoever sets errorState to null clears it.
    if (error != null) {
      Banner(error, BannerTone.Danger)
    }
    // The figures come from the active list and paidThisMonth given at construction, not from
    // yearState, so stepping the year leaves them unchanged.
    BillFigures(active, paidThisMonth)
    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(S.sm)) {
      // The stepper has no bound; each tap moves the year by exactly one, and the label and month
      // keys follow on the next recomposition.
      Chip("‹", false, { yearState.value = yearState.value - 1 })
      // The weight makes the label fill the width left over by the two chips and the add button.
      Text(text = yearState.value.toString() + stringResource(R.string.mobile_calBillYear) + " ", modifier = Modifier.weight(1f), color = C.ink, style = Txt.h3)
      Chip("›", false, { yearState.value = yearState.value + 1 })
      // This only raises the flag; the add form appears wherever addingState is read.
      PrimaryButton(stringResource(R.string.mobile_calBillAdd), { addingState.value = true })
    }
    // every month of the shown year, as "yyyy-MM"
    val months: kotlin.collections.List<kotlin.String> = (1..12).map({ YearMonth.of(yearState.value, it).toString()
     })
    // The rows get activeAll rather than active, along with the twelve month keys, so each bill
    // can be shown against every month of the chosen year.
    SectionCard(Modifier, stringResource(R.string.mobile_calBills), null, true) { debtsSheetRows(activeAll, editingState, months, paidBy, todayM, scope, ctx, askAmountState, reloadState, errorState, summaryState) }
    // closed debts
    val debts: kotlin.collections.List<app.renvatia.net.CalendarApi.Debt> = debtsState.value
    // Any status other than exactly "active" counts as closed, and the list is read from
    // debtsState rather than from the active lists.
    val closed = debts.filter({ it.status != "active"
     }).sortedWith(compareBy({ it.isFlexible }, { it.dueDate }))
    // With no closed debts the whole section is left out rather than shown empty.
    if (closed.isNotEmpty()) {
      // Non-flexible debts sort before flexible ones, and each group is ordered by dueDate.
      SectionCard(Modifier, stringResource(R.string.mobile_calBillClosed), null, true) { debtsClosedRows(closed, reopenState, editingState) }
    }
  }
}
