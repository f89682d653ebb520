/*
 * Draws one row of the countdown sheet: a monospace description of the countdown as seen from
 * todayDate, then an up arrow and a down arrow. Tapping an arrow passes the shared scope, list
 * state, context and error state to countdownSheetMove, together with this countdown's id and a
 * step of -1 or +1. The reordering and any error reporting happen in that call.
 */
package app.renvatia.ui

import android.content.Context

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import app.renvatia.net.CalendarApi

import java.time.LocalDate

import kotlinx.coroutines.CoroutineScope

/** One calendar row: description + up/down move arrows. */
@Composable
internal fun CountdownSheetRow(
    calc: CalendarApi.DateCalc,
    scope: CoroutineScope,
    ctx: Context,
    todayDate: LocalDate,
    items: MutableState<List<CalendarApi.DateCalc>>,
    error: MutableState<String?>,
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(S.xs),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            describeCountdown(todayDate, ctx, calc),
            style = Txt.mono, color = C.blueText,
        )
        // Padding comes after clickable, so the tap area includes the padding around the small
        // arrow glyph.
        Text("\u25b2", style = Txt.xs, color = C.muted,
            modifier = Modifier
                .clickable { countdownSheetMove(scope, items, ctx, error, calc.id, -1) }
                .padding(S.xs))
        Text("\u25bc", style = Txt.xs, color = C.muted,
            modifier = Modifier
                .clickable { countdownSheetMove(scope, items, ctx, error, calc.id, +1) }
                .padding(S.xs))
    }
}
