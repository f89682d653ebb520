/*
 * Draws the month navigation controls: a previous chevron, a tappable Today label and a next
 * chevron, each tied to a CalendarMonthNavLambda with codes 0, 1 and 2.
 */
package app.renvatia.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.material3.Text
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import java.time.LocalDate

internal class CalendarMonthHeader(
    private val todayDate: LocalDate,
    private val month: MutableState<java.time.YearMonth>,
    private val selected: MutableState<LocalDate>,
) {
    @Composable
    fun RowScope.invoke() {
        // Each handler is remembered with todayDate as its key, so recompositions reuse it and a
        // new one is built only when todayDate changes. Month and selected are read when the click
        // happens.
        HeaderIconBtn(Ink.chevronLeft, remember(todayDate) { CalendarMonthNavLambda(todayDate, month, selected, 0) })
        Text(
            stringResource(R.string.mobile_calToday), Modifier
                .clickable(onClick = remember(todayDate) { CalendarMonthNavLambda(todayDate, month, selected, 1) })
                .padding(S.xs), color = C.blueText, style = Txt.sm, maxLines = 1,
        )
        HeaderIconBtn(Ink.chevronRight, remember(todayDate) { CalendarMonthNavLambda(todayDate, month, selected, 2) })
    }
}
