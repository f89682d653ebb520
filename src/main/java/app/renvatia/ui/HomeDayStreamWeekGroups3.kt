/*
 * Renders one day row of a week group by handing DayRow callbacks that already carry this day.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composable
import app.renvatia.net.HomeApi
import java.time.LocalDate

/** One day row of a week group; binds the row's callbacks to this day. */
@Composable
internal fun HomeDayStreamWeekGroups3(date: LocalDate, day: HomeApi.Day, onOpen: (HomeApi.Entry, List<HomeApi.Entry>) -> Unit, onOpenDay: (LocalDate) -> Unit, onTally: (LocalDate, String) -> Unit, onOpenPhotos: (LocalDate) -> Unit) {
    // The day callbacks report day.date, while the date argument is only passed through to DayRow.
    DayRow(date, day, { onOpen(it, day.entries) }, { onOpenDay(LocalDate.parse(day.date)) }, { onTally(LocalDate.parse(day.date), it) }, { onOpenPhotos(LocalDate.parse(day.date)) })
}
