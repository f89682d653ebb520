/*
 * Shows a day's full localized date above its checklist, and bumps a shared counter whenever the
 * checklist reports a change.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

@Composable
internal fun ColumnScope.ChecklistButtonContent(day: LocalDate, reloadState: MutableState<Int>) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = S.sm)
            .padding(bottom = S.xl),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // FormatStyle.FULL with no locale given uses the default locale, so the weekday and month
        // names follow the device language.
        val title = day.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.FULL))
        Text(
            title,
            modifier = Modifier.padding(horizontal = S.sm),
            color = C.muted,
            style = Txt.xs
        )
        // Adding 1 to reloadState is the change signal; anything reading this state recomposes, so
        // the value only matters in that it changes.
        ChecklistForDay(day, { reloadState.value += 1 })
    }
}
