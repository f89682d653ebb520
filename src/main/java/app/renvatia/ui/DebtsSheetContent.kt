/*
 * Renders one card per active debt, then either a placeholder or a summary row, into the caller's
 * column. Each card has a tappable header that stores the debt in `editing`, and a strip with one
 * cell per entry of `months`. Each cell's colour, label and clickability come from three things:
 * whether `paidBy` holds a payment for that debt and month, whether `runsIn` accepts the month,
 * and whether it equals `todayM`. Tapping a cell passes the debt, the month and the shared
 * `scope`, `askAmount`, `ctx`, `reload` and `error` to `toggle`. Nothing here keeps its own state;
 * every effect is a write to a caller-owned MutableState.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.renvatia.core.design.R
import app.renvatia.net.CalendarApi
import java.time.YearMonth
import kotlinx.coroutines.CoroutineScope
import app.renvatia.ui.kit.Banner
import app.renvatia.ui.kit.BannerTone
import app.renvatia.ui.kit.PrimaryButton
import app.renvatia.ui.kit.SectionCard

@Composable
internal fun ColumnScope.DebtsSheetContent(
    activeAll: List<CalendarApi.Debt>,
    editing: MutableState<CalendarApi.Debt?>,
    months: List<String>,
    paidBy: Map<String, Map<String, CalendarApi.Payment>>,
    todayM: String,
    scope: CoroutineScope,
    ctx: Context,
    askAmount: MutableState<Pair<CalendarApi.Debt, String>?>,
    reload: MutableState<Int>,
    error: MutableState<String?>,
    summary: MutableState<YearMonth?>,
) {
  // Cards appear in the order of `activeAll`, and each gets its own padded Column.
  for (d in activeAll) {
    // `paidBy` is keyed first by debt id and then by month string. A debt with no entry falls back
    // to an empty map, so all its cells render as unpaid.
    val dp = paidBy[d.id] ?: emptyMap()
    val flex = d.isFlexible
    Column(
        Modifier.fillMaxWidth().padding(horizontal = S.md, vertical = S.sm),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
      // Only this header row opens the editor. The month strip below is a sibling Row with its own
      // click handlers, so tapping a cell never sets `editing`.
      Row(
          Modifier.clickable { editing.value = d },
          verticalAlignment = androidx.compose.ui.Alignment.CenterVertically,
      ) {
        Column(Modifier.weight(1f), horizontalAlignment = Alignment.Start) {
          // The badge appears only when the category equals exactly "utilities"; any other
          // spelling or case shows no badge.
          if (d.category == "utilities")
              Text(
                  stringResource(R.string.mobile_calUtilities),
                  modifier =
                      Modifier
                          .background(
                              C.warning.copy(alpha = 0.12f),
                              RectangleShape,
                          )
                          .border(1.dp, C.warning.copy(alpha = 0.35f), RectangleShape)
                          .padding(horizontal = 6.dp, vertical = 1.dp),
                  color = C.yellowText,
                  style = Txt.xs,
              )
          Text(
              d.name,
              color = C.ink,
              fontWeight = androidx.compose.ui.text.font.FontWeight.SemiBold,
              style = Txt.body,
          )
          // Blank or null creditors and missing start or end months are left out, so the
          // separators never surround an empty part. For example, creditor "Bank" with only an end
          // month gives "Bank · <due text> · → <end>".
          Text(
              buildList {
                    d.creditor?.takeIf { it.isNotBlank() }?.let { add(it) }
                    add(stringResource(R.string.mobile_calDueOn, d.dueDate.toString()))
                    if (d.startMonth != null) add("${d.startMonth} →")
                    if (d.endMonth != null) add("→ ${d.endMonth}")
                  }
                  .joinToString(" · "),
              color = C.muted,
              style = Txt.xs,
          )
        }
        // Flexible debts have no fixed monthly amount, so they show a flexible label in yellow
        // instead of a per-month sum in blue.
        Text(
            if (d.isFlexible) stringResource(R.string.mobile_moneyFlexible)
            else
                stringResource(R.string.mobile_moneyPerMonth, money(d.amount)),
            color =
                if (d.isFlexible) C.yellowText
                else C.blueText,
            fontWeight = androidx.compose.ui.text.font.FontWeight.SemiBold,
            style = Txt.xs,
        )
      }
      Row(
          Modifier.padding(top = S.xs),
          horizontalArrangement = Arrangement.spacedBy(3.dp),
          verticalAlignment = Alignment.Top,
      ) {
        // Every cell has weight 1f, so the months share the row width equally whatever their
        // count.
        months.forEach { m ->
          val pay = dp[m]
          // Months where the debt does not run are greyed out and cannot be clicked, even if a
          // payment exists for them.
          val runs = d.runsIn(m)
          Box(
              Modifier.weight(1f)
                  .height(30.dp)
                  .clip(Radii.sm)
                  .background(
                      when {
                        // The first matching case wins: paid beats not-running, which beats
                        // current month. A paid flexible debt gets a faint 0.22 warning tint, and
                        // a paid fixed debt gets solid green.
                        pay != null ->
                            (if (flex) C.warning else C.green)
                                .copy(alpha = if (flex) 0.22f else 1f)
                        !runs -> C.hover
                        m == todayM ->
                            C.blue.copy(alpha = 0.12f)
                        else -> C.surface
                      },
                      androidx.compose.ui.graphics.RectangleShape,
                  )
                  .border(
                      1.dp,
                      when {
                        // Unlike the background, the border ignores `runs`, so a non-running
                        // current month still gets a blue outline.
                        pay != null ->
                            if (flex) C.warning else C.green
                        m == todayM ->
                            C.blue
                        else -> C.border
                      },
                      Radii.sm,
                  )
                  .clickable(enabled = runs) {
                    // Reached only while `runs` is true, because of `enabled = runs`.
                    toggle(scope, askAmount, ctx, reload, error, d, m)
                  },
              contentAlignment = androidx.compose.ui.Alignment.Center,
          ) {
            Text(
                when {
                  // Paid flexible cells show the amount compactly. For example, 1500 gives "1.5k"
                  // and 850 gives "850".
                  pay != null && flex ->
                      if (pay.amount >= 1000)
                          "%.1fk".format(pay.amount / 1000)
                      else "%.0f".format(pay.amount)
                  // Unpaid cells show the month number: a month string ending in "03" shows "3",
                  // and one ending in "12" stays "12".
                  pay != null -> "✓"
                  else -> m.takeLast(2).trimStart('0')
                },
                color =
                    when {
                      // Solid green paid cells need contrast text. Faint flexible ones use yellow
                      // text, unpaid running months use muted text, and non-running months use
                      // border colour.
                      pay != null && !flex -> C.onBlue
                      pay != null -> C.yellowText
                      runs ->
                          C.muted
                      else -> C.border
                    },
                fontWeight =
                    if (pay != null) androidx.compose.ui.text.font.FontWeight.Bold
                    else androidx.compose.ui.text.font.FontWeight.Normal,
                maxLines = 1,
                style = Txt.xs,
            )
          }
        }
      }
    }
  }
  // When there are no debts, the placeholder replaces both the cards and the summary row.
  if (activeAll.isEmpty())
      Text(
          stringResource(R.string.common_nothingYet),
          Modifier.padding(S.md),
          color = C.muted,
          style = Txt.sm,
      )
  // Summary row — opens the summary for the tapped month.
  if (activeAll.isNotEmpty())
      // The cells use the same height, spacing and weights as the debt strips, so each summary
      // cell lines up under its month.
      Column(
          Modifier.padding(horizontal = S.md, vertical = 0.dp).padding(bottom = S.md),
          horizontalAlignment = Alignment.Start,
      ) {
        Text(stringResource(R.string.mobile_calSummary), color = C.muted, style = Txt.xs)
        Row(
            Modifier.padding(top = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(3.dp),
            verticalAlignment = Alignment.Top,
        ) {
          // `YearMonth.parse` expects ISO "yyyy-MM" strings and throws a DateTimeParseException on
          // anything else. Month keys must therefore use that form, which also keeps `takeLast(2)`
          // above yielding the month digits.
          months.forEach { m ->
            Box(
                Modifier.weight(1f)
                    .height(30.dp)
                    .clip(Radii.sm)
                    .background(C.surface, androidx.compose.ui.graphics.RectangleShape)
                    .border(1.dp, C.border, Radii.sm)
                    .clickable { summary.value = YearMonth.parse(m) },
                contentAlignment = androidx.compose.ui.Alignment.Center,
            ) {
              // The content description is null, so accessibility services announce nothing for
              // this icon.
              Icon(
                  Ink.pie,
                  null,
                  Modifier.size(16.dp),
                  tint = C.muted,
              )
            }
          }
        }
      }
}

/*
 * Holds the debts sheet's lists and shared state objects, and lays the sheet out inside a column
 * each time it is invoked. Buttons here only write into MutableState values such as the year or
 * the adding flag, so the change shows up on the next recomposition rather than through a return
 * value. The row builders receive the same editing, reload, error, summary and reopen states, so
 * their actions feed back through objects this class also reads. Both the year label and the bills
 * list read yearState, which keeps them on the same year.
 */
// Body of the debts sheet: the error banner, the bill figures, the year stepper
// with the add button, the bills list and the closed debts.

public class DebtsSheetContent(private val active: kotlin.collections.List<app.renvatia.net.CalendarApi.Debt>, private val paidThisMonth: kotlin.collections.Map<kotlin.String, app.renvatia.net.CalendarApi.Payment>, private val errorState: androidx.compose.runtime.MutableState<kotlin.String?>, private val yearState: androidx.compose.runtime.MutableState<kotlin.Int>, private val addingState: androidx.compose.runtime.MutableState<kotlin.Boolean>, private val activeAll: kotlin.collections.List<app.renvatia.net.CalendarApi.Debt>, private val editingState: androidx.compose.runtime.MutableState<app.renvatia.net.CalendarApi.Debt?>, private val paidBy: kotlin.collections.Map<kotlin.String, kotlin.collections.Map<kotlin.String, app.renvatia.net.CalendarApi.Payment>>, private val todayM: kotlin.String, private val scope: kotlinx.coroutines.CoroutineScope, private val ctx: android.content.Context, private val askAmountState: androidx.compose.runtime.MutableState<Pair<app.renvatia.net.CalendarApi.Debt, String>?>, private val reloadState: androidx.compose.runtime.MutableState<kotlin.Int>, private val summaryState: androidx.compose.runtime.MutableState<YearMonth?>, private val debtsState: androidx.compose.runtime.MutableState<kotlin.collections.List<app.renvatia.net.CalendarApi.Debt>>, private val reopenState: androidx.compose.runtime.MutableState<app.renvatia.net.CalendarApi.Debt?>) {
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
    SectionCard(Modifier, stringResource(R.string.mobile_calBills), null) { DebtsSheetContent(activeAll, editingState, months, paidBy, todayM, scope, ctx, askAmountState, reloadState, errorState, summaryState) }
    // closed debts
    val debts: kotlin.collections.List<app.renvatia.net.CalendarApi.Debt> = debtsState.value
    // Any status other than exactly "active" counts as closed, and the list is read from
    // debtsState rather than from the active lists.
    val closed = debts.filter({ it.status != "active"
     }).sortedWith(compareBy({ it.isFlexible }, { it.dueDate }))
    // With no closed debts the whole section is left out rather than shown empty.
    if (closed.isNotEmpty()) {
      // Non-flexible debts sort before flexible ones, and each group is ordered by dueDate.
      SectionCard(Modifier, stringResource(R.string.mobile_calBillClosed), null) { debtsClosedRows(closed, reopenState, editingState) }
    }
  }
}
