/*
 * Renders a year's checklist, bills, trades, plans, notes and longest-day facts as a stack of
 * key/value rows. It is an extension on ColumnScope, so it can only be invoked inside a Column.
 * The checklist and longest-day rows appear only when their nullable sources are present. The four
 * rows drawn from kept always appear. Every row gets the same horizontal padding.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R
import app.renvatia.net.LifeApi
import app.renvatia.ui.kit.KeyValue

/**
 * Holds the two data sources that the composable reads on each recomposition; nothing is cached
 * between calls.
 */
class YearScreenChecklist(
    private val year: LifeApi.Year,
    private val kept: LifeApi.Kept,
) {
    @Composable
    operator fun ColumnScope.invoke() {
        // A null checklist skips the row entirely. The three numbers are passed as strings in the
        // order days, ticks, streak, and that order must match the placeholders in
        // year_checklistFact.
        year.checklist?.let {
            KeyValue(
                key = stringResource(R.string.year_checklistTitle),
                value = stringResource(
                    R.string.year_checklistFact,
                    it.days.toString(),
                    it.ticks.toString(),
                    it.streak.toString(),
                ),
                modifier = Modifier.padding(horizontal = S.md),
            )
        }
        // This and the next three rows read only from kept, so they render even when year has no
        // checklist or gps data.
        KeyValue(
            key = stringResource(R.string.year_billsTitle),
            value = stringResource(R.string.year_billsFact, kept.billsPaid.toString()),
            modifier = Modifier.padding(horizontal = S.md),
        )
        KeyValue(
            key = stringResource(R.string.year_tradesTitle),
            value = stringResource(
                R.string.year_tradesFact,
                kept.bought.toString(),
                kept.sold.toString(),
            ),
            modifier = Modifier.padding(horizontal = S.md),
        )
        KeyValue(
            key = stringResource(R.string.year_plansTitle),
            value = stringResource(R.string.year_plansFact, kept.plansDue.toString()),
            modifier = Modifier.padding(horizontal = S.md),
        )
        KeyValue(
            key = stringResource(R.string.year_notesTitle),
            value = stringResource(R.string.year_notesFact, kept.notes.toString()),
            modifier = Modifier.padding(horizontal = S.md),
        )
        // If either gps or longestDay is null, the row is skipped. The pair is destructured as
        // (date, km). km is rounded to no decimals, so 42.6 shows as "43 km · " followed by the
        // date.
        year.gps?.longestDay?.let { (date, km) ->
            KeyValue(
                key = stringResource(R.string.year_longestTitle),
                value = "%.0f km · %s".format(km, date),
                modifier = Modifier.padding(horizontal = S.md),
            )
        }
        // Trailing gap that separates this block from whatever the caller places below it.
        Spacer(Modifier.height(S.sm))
    }
}
