/*
 * Builds the rows of a bill-payment list for the month held in ym. It derives each bill's paid and
 * late state from the paid map and today's date, and passes them to the check mark, subtitle and
 * amount. Tapping a row hands off to paymentsToggle along with the shared dialog, reload and error
 * states. Tapping the add text sets addingBill.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import app.renvatia.core.design.R
import app.renvatia.net.CalendarApi
import app.renvatia.ui.kit.ListRow
import java.time.LocalDate
import java.time.YearMonth
import kotlinx.coroutines.CoroutineScope

/** SectionCard content for bill payments: one ListRow per bill with status
 *  text, plus an empty state and the "+ add bill" affordance. */
@Composable
fun ColumnScope.PaymentsSectionContent(
    bills: List<CalendarApi.Debt>,
    paid: Map<String, CalendarApi.Payment>,
    todayD: LocalDate,
    scope: CoroutineScope,
    ctx: Context,
    m: String,
    ym: MutableState<YearMonth>,
    askAmount: MutableState<CalendarApi.Debt?>,
    reload: MutableState<Int>,
    error: MutableState<String?>,
    addingBill: MutableState<Boolean>,
) {
    bills.forEach { b ->
        val p = paid[b.id]
        // Unpaid bill is late when the shown month is already past, or when it
        // is the current month and its due day has passed.
        val late = if (p != null || ym.value != YearMonth.from(todayD)) {
            p == null && ym.value.isBefore(YearMonth.from(todayD))
        } else todayD.dayOfMonth > b.dueDate
        ListRow(
            title = b.name,
            leading = { PaymentCheckMark(p, late) },
            subtitle = listOfNotNull(
                when {
                    // Paid takes precedence over late, and the creditor, when not blank, is
                    // appended after a middle dot.
                    p != null -> stringResource(R.string.mobile_calPaid)
                    late -> stringResource(R.string.mobile_calOverdue)
                    else -> stringResource(R.string.mobile_calDueOn, b.dueDate.toString())
                },
                b.creditor?.ifBlank { null },
            ).joinToString(" · "),
            trailing = { PaymentAmount(p, b, late) },
            onClick = remember(scope, ctx, m, b) {
                { paymentsToggle(scope, askAmount, ctx, m, reload, error, b) }
            },
        )
    }
    // Shown only when there are no bills, while the add link below is always shown.
    if (bills.isEmpty()) {
        Text(
            stringResource(R.string.common_nothingYet),
            color = C.muted, style = Txt.sm,
            modifier = Modifier.padding(S.md),
        )
    }
    val add = remember { { addingBill.value = true } }
    Text(
        "+ " + stringResource(R.string.mobile_calBillAdd),
        color = C.blueText, style = Txt.sm,
        fontWeight = FontWeight.SemiBold,
        modifier = Modifier
            .clickable(onClick = add)
            .padding(horizontal = S.md, vertical = S.sm),
    )
}
