/*
 * Shows a planner date as a tappable pill that opens a platform date picker and reports the chosen
 * day back as an ISO string.
 */
package app.renvatia.ui

import android.app.DatePickerDialog
import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import java.time.LocalDate

/**
 * The trailing value beside a planner date row's label: the formatted date, or "None" when there is
 * none, tappable to open a date picker that reports the picked day as an ISO date.
 */
@Composable
internal fun PlannerDateContent(value: String?, enabled: Boolean, ctx: Context, change: (String?) -> Unit) {
    val label = value?.let { plannerDate(it) } ?: stringResource(R.string.mobile_spNone)
    // The click lambda is rebuilt only when value, ctx or change changes.
    ValuePill(label, enabled = enabled, onClick = remember(value, ctx, change) {
        {
            // A null value opens the picker on today; otherwise value must be ISO yyyy-MM-dd, or
            // parse throws.
            val d = if (value == null) LocalDate.now() else LocalDate.parse(value)
            // The dialog's months are zero-based: March goes in as 2 and comes back as 2, so m + 1
            // restores 3 for LocalDate.of.
            DatePickerDialog(
                ctx.pickerContext(),
                { _, y, m, day -> change(LocalDate.of(y, m + 1, day).toString()) },
                d.year, d.monthValue - 1, d.dayOfMonth,
            ).show()
        }
    })
}
